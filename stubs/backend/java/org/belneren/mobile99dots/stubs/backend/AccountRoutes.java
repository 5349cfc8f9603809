package org.belneren.mobile99dots.stubs.backend;

import static org.belneren.mobile99dots.stubs.backend.BackendServer.json;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.ok;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.wrap;
import static org.belneren.mobile99dots.stubs.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's backend: sign-in, the user and login, the Android cookie, logout and password
 * reset (M99Service.signIn/getAndroidCookie/logout/updatePassword and BaseM99Service.login).
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // POST Token (form: grant_type=password, username, encrypted_password) -> M99Service.TokenResponse.
        s.open("POST", "Token", r -> {
            java.util.Map<String, String> f = r.form();
            JsonObject user = checkPassword(st, f.get("username"), f.get("encrypted_password"));
            if (!"password".equals(f.get("grant_type")) || user == null) {
                JsonObject err = new JsonObject();
                err.addProperty("error", "invalid_grant");
                err.addProperty("error_description", "The user name or password is incorrect.");
                return json(400, err);
            }
            JsonObject t = new JsonObject();
            t.addProperty("access_token", s.issueToken(user, "oauth"));
            t.addProperty("token_type", "bearer");
            t.addProperty("expires_in", 86399);
            t.addProperty("userName", str(user, "Username"));
            return ok(t);
        });

        // GET /Api/account/GetAndroidCookie -> RestResponse<String>: a second token, the SSO cookie.
        s.route("GET", "Api/account/GetAndroidCookie", r -> wrap(BackendServer.p(s.issueToken(r.session.user, "cookie"))));

        // GET /dashboard (the app's nikshay_dashboard_url): the web dashboard, for the holder of that cookie only.
        s.open("GET", "dashboard", r -> {
            String cookies = r.headers.getOrDefault("cookie", "");
            BackendServer.Session who = null;
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("NikshayDashboardCookie")) who = s.session(kv[1]);
            }
            if (who == null || !"cookie".equals(who.kind)) {
                return BackendServer.page(401, "<html><body><h1>Sign in required</h1></body></html>");
            }
            BackendServer.Session user = who;
            return BackendServer.page(200, "<html><body><h1>Dashboard</h1><p>" + str(st.hierarchy(user.hierarchyId()), "Name")
                    + ": " + st.where("Patients", pt -> st.canSee(user, pt)).size() + " patients</p></body></html>");
        });

        // BaseM99Service.login(auth, version, fcmToken) -> LoginResponse.
        BackendServer.Handler login = r -> {
            // The device's messaging token, kept per user (a DeviceTokens row each new one) to push to.
            String fcm = r.q("fcmToken");
            if (fcm != null && !fcm.isEmpty() && st.where("DeviceTokens", t -> fcm.equals(str(t, "Token"))
                    && str(r.session.user, "Username").equals(str(t, "Username"))).isEmpty()) {
                JsonObject t = new JsonObject();
                t.addProperty("Username", str(r.session.user, "Username"));
                t.addProperty("Token", fcm);
                st.insert("DeviceTokens", t);
            }
            JsonObject res = new JsonObject();
            JsonObject user = userView(st, r.session.user);
            // A user whose password must be reset gets the error the app turns into the reset screen.
            boolean mustReset = r.session.user.has("MustResetPassword") && r.session.user.get("MustResetPassword").getAsBoolean();
            String update = r.session.user.has("UpdateRequirement") ? str(r.session.user, "UpdateRequirement") : "NONE";
            res.addProperty("Success", !mustReset);
            res.add("User", user);
            res.addProperty("UpdateRequirement", update);
            if (mustReset) {
                JsonObject err = new JsonObject();
                err.addProperty("Message", "Password must be reset");
                err.addProperty("Code", "403");
                res.add("Error", err);
            }
            JsonObject data = new JsonObject();
            data.add("User", user);
            data.addProperty("UpdateRequirement", update);
            res.add("Data", data);
            return ok(res);
        };
        s.route("GET", "api/Account/Login", login);
        s.route("POST", "api/Account/Login", login);

        // POST api/Account/Logout -> LogoutResponse: the token stops working.
        s.route("POST", "api/Account/Logout", r -> {
            s.revoke(BackendServer.bearer(r));
            JsonObject res = new JsonObject();
            res.addProperty("Success", true);
            return ok(res);
        });

        // POST Api/Account/ResetPassword (PasswordObj) -> RestResponse<String>: changes the stored password.
        s.route("POST", "Api/Account/ResetPassword", r -> {
            String password = str(r.json(), "Password");
            if (password == null || password.length() < 8) return BackendServer.fail("The password must have at least 8 characters.");
            r.session.user.addProperty("Password", password);
            r.session.user.remove("MustResetPassword");
            return wrap(BackendServer.p("Password updated"));
        });
    }

    /** The user whose password matches, in plain text or AES-encrypted as the login screen sends it; else null. */
    static JsonObject checkPassword(Store st, String username, String password) {
        JsonObject user = username == null ? null : st.find("Users", "Username", username.trim());
        if (user == null || password == null) return null;
        String stored = str(user, "Password");
        return stored.equals(password) || stored.equals(decrypt(st, password)) ? user : null;
    }

    private static String decrypt(Store st, String base64) {
        try {
            JsonObject enc = st.settings.getAsJsonObject("PasswordEncryption");
            byte[] key = str(enc, "Key").getBytes(StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance(str(enc, "Transformation"));
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The user as the app's User model reads it: no password, the hierarchy filled in. */
    static JsonObject userView(Store st, JsonObject user) {
        JsonObject v = user.deepCopy();
        v.remove("Password");
        v.add("Hierarchy", st.hierarchyView(Store.num(user, "HierarchyId")));
        if (!v.has("SidebarItems")) v.add("SidebarItems", new JsonArray());
        return v;
    }
}
