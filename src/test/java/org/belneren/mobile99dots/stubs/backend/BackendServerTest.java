/*
 * Starts BackendServer in-process before each test on a port the system picks, drives it over
 * plain HTTP and stops it afterwards. The tests cover password sign-in and bearer tokens, and the
 * paged, filtered patient list and how closing a case changes it. They also cover the registry
 * login with its cookie and the one-time code check on benefit updates. The call helper stores
 * each response's HTTP status in a field, so every status assertion reads the result of the call
 * made just before it.
 */
package org.belneren.mobile99dots.stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in backend, started in-process on a free port with stubs/backend/data.json. */
public class BackendServerTest {

    private BackendServer server;
    /**
     * Status of the most recent call. Read it before the next call overwrites it.
     */
    private int status;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port. The actual port comes from server.port().
        server = BackendServer.start(0, null);
    }

    @After
    public void stop() {
        // Stopping after every test frees the port, and @Before starts a new server for the next
        // test.
        server.stop();
    }

    @Test
    public void signInChecksThePasswordAndCallsNeedItsToken() throws Exception {
        // A wrong encrypted_password gets 400 at the token endpoint, and a list call made without
        // a token gets 401.
        call("POST", "Token", null, "grant_type=password&username=tu.user&encrypted_password=wrong");
        assertEquals(400, status);
        call("GET", "api/Patients/List", null, null);
        assertEquals(401, status);
        // The login screen sends the password AES-encrypted with the key the app's strings hold.
        String token = signIn("tu.user", encrypt("Tu@12345", "m99StubKey012345"));
        JsonObject login = call("GET", "api/Account/Login?version=146", token, null).getAsJsonObject();
        assertEquals("Northfield TU", login.getAsJsonObject("User").getAsJsonObject("Hierarchy").get("Name").getAsString());
        // After logout the same token gets 401 on the list call.
        call("POST", "api/Account/Logout", token, "");
        call("GET", "api/Patients/List", token, null);
        assertEquals(401, status);
    }

    @Test
    public void pagedListFiltersSortsAndPagesAndFollowsChanges() throws Exception {
        // This test signs in with the plain password, and the server accepts it just as it
        // accepted the encrypted form in the sign-in test.
        String token = signIn("tu.user", "Tu@12345");
        // Under Northfield TU (Ashgrove and Birchwood PHI) eight made-up patients are on treatment.
        String list = "v2/api/Patients/PatientsList/100?stage=DIAGNOSED_ON_TREATMENT&orderBy=Name&pageSize=3&currentPage=";
        // With 8 patients and 3 per page, page 3 holds the last 2 (3 + 3 + 2).
        JsonObject page3 = call("GET", list + 3, token, null).getAsJsonObject().getAsJsonObject("Data");
        assertEquals(8, page3.getAsJsonObject("Pagination").get("TotalCount").getAsInt());
        JsonArray rows = page3.getAsJsonArray("DataList");
        assertEquals(2, rows.size());
        // orderBy=Name is checked here as ascending FirstName within the page.
        assertTrue(rows.get(0).getAsJsonObject().get("FirstName").getAsString()
                .compareTo(rows.get(1).getAsJsonObject().get("FirstName").getAsString()) < 0);

        int id = rows.get(0).getAsJsonObject().get("Id").getAsInt();
        // Closing the case with an outcome moves the patient to DIAGNOSED_OUTCOME_ASSIGNED. The
        // patient leaves the on-treatment list, so the total drops from 8 to 7.
        call("PUT", "api/Patients/CloseCase/" + id, token, "{\"PatientId\":" + id + ",\"TreatmentOutcome\":\"CURED\"}");
        JsonObject after = call("GET", list + 1, token, null).getAsJsonObject().getAsJsonObject("Data");
        assertEquals(7, after.getAsJsonObject("Pagination").get("TotalCount").getAsInt());
        JsonObject patient = call("GET", "api/Patients/Get/" + id, token, null).getAsJsonObject();
        assertEquals("DIAGNOSED_OUTCOME_ASSIGNED", patient.get("Stage").getAsString());

        // A facility user sees none of the TU's other facility.
        String facility = signIn("facility.user", "Facility@123");
        // Without stage or paging parameters, the list comes back as a bare JSON array instead of
        // a Data object with Pagination.
        JsonArray none = call("GET", "api/Patients/PatientsList/1001", facility, null).getAsJsonArray();
        assertEquals(0, none.size());
    }

    @Test
    public void registryLoginGivesTheCookieAndEpisodesUnderTheRegistryNames() throws Exception {
        // The registry flow first fetches a client token, which authorizes android-login. The
        // login then returns the user's androidCookie, which is sent as the bearer token on
        // episode calls.
        JsonObject client = call("GET", "registry/token/2", null, null).getAsJsonObject();
        String clientToken = client.getAsJsonObject("data").get("authToken").getAsString();
        // A wrong password here gets 401, not the 400 that the Token endpoint gives.
        call("POST", "registry/android-login", clientToken, "{\"username\":\"tu.user\",\"password\":\"wrong\"}");
        assertEquals(401, status);
        JsonObject login = call("POST", "registry/android-login?platform=2", clientToken,
                "{\"username\":\"tu.user\",\"password\":\"Tu@12345\"}").getAsJsonObject();
        JsonObject user = login.getAsJsonObject("data").getAsJsonObject("user");
        assertEquals(2, user.get("id").getAsInt());
        JsonObject detail = call("GET", "registry/episode/5001?includeDetails=true&includeAdherence=true",
                user.get("androidCookie").getAsString(), null).getAsJsonObject().getAsJsonObject("data");
        JsonObject episode = detail.getAsJsonObject("episodeData");
        assertEquals("DIAGNOSED_ON_TREATMENT", episode.get("stageKey").getAsString());
        assertEquals(1000, episode.getAsJsonObject("currentHierarchy").get("id").getAsInt());
        // The last day's code "4" is named as the app's AdherenceCode.
        assertEquals("RECEIVED", detail.getAsJsonObject("adherenceData").get("adherenceStatus").getAsString());
    }

    @Test
    public void dbtUpdateTakesTheSentOtpOnceAndAnswersItsHashWithTheUsername() throws Exception {
        String token = signIn("district.user", "District@123");
        // The generated code comes back in Data, and the benefit update must carry it in Otp.
        String otp = call("GET", "api/Dbt/GenerateOtpForDbt/", token, null).getAsJsonObject().get("Data").getAsString();
        String body = "{\"Benefits\":[{\"BenefitId\":1,\"PrimaryAction\":{\"Action\":\"APPROVE\"}}],\"Otp\":\"" + otp + "\"}";
        JsonObject res = call("PUT", "api/Dbt/UpdateBenefits/NUTRITION/PENDING", token, body).getAsJsonObject();
        // The expected answer is the lowercase hex SHA-256 of the code followed directly by the
        // username, UTF-8 encoded, two hex digits per byte.
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest((otp + "district.user").getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), res.get("Data").getAsString());
        // Sending the same body a second time fails with Success false, so a code is good for one
        // update only.
        res = call("PUT", "api/Dbt/UpdateBenefits/NUTRITION/PENDING", token, body).getAsJsonObject();
        assertEquals(false, res.get("Success").getAsBoolean());
    }

    /**
     * The password is URL-encoded because Base64 output can contain +, / and =, and in a form body
     * a raw + would be read as a space.
     */
    private String signIn(String user, String password) throws Exception {
        String form = "grant_type=password&username=" + user + "&encrypted_password=" + URLEncoder.encode(password, "UTF-8");
        return call("POST", "Token", null, form).getAsJsonObject().get("access_token").getAsString();
    }

    private com.google.gson.JsonElement call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            // A body starting with { is sent as JSON, and any other body as a URL-encoded form.
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        status = c.getResponseCode();
        // Statuses of 400 and above are read from the error stream, because getInputStream throws
        // for those.
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the Scanner read the whole body as one token, and an empty
            // body parses as JSON null.
            return JsonParser.parseString(s.useDelimiter("\\A").hasNext() ? s.next() : "null");
        }
    }

    /**
     * Encrypts with AES in CBC mode with PKCS5 padding, using the key bytes as the IV too, and
     * returns Base64. AES accepts the key only if it is 16, 24 or 32 bytes in UTF-8.
     */
    private static String encrypt(String text, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
