/*
 * Decrypts Base64 text with a cipher whose key, algorithm name, transformation and IV are all
 * supplied Base64-encoded by native functions. The native library is loaded once, on first use of
 * the companion. If that load fails, the failure surfaces only when an external function is first
 * called. resolveClientId returns the deployment config's client id when the default id equals
 * "india". Otherwise it decrypts the native registry client id for "india" and "prod".
 */
package org.belneren.mobile99dots.utils

import android.content.Context
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import org.belneren.mobile99dots.data.M99Preferences

class CredentialsUtil @Inject constructor() {

    companion object{

        /**
         * The UnsatisfiedLinkError is swallowed, so a missing library shows up later, when the
         * first external call throws.
         */
        init {
            try {
                System.loadLibrary("native-99dots-lib")
            } catch (ex: UnsatisfiedLinkError){

            }
        }

        external fun getValue1(): String

        external fun getValue2(): String

        external fun getValue3(): String

        external fun getValue4(): String

        external fun getRegistryServiceClientId(defaultClientId: String, registryServiceEnvironment: String): String?

        private var clientId = "exampleclient"

        /**
         * Null input returns null; otherwise the Base64 text is decoded to ciphertext and
         * decrypted with a fresh Cipher on each call. Errors from decoding, init or doFinal, such
         * as a bad key or bad padding, are not caught and reach the caller. The plaintext bytes
         * are read as UTF-8.
         */
        fun decrypt(encrypted: String?): String? {
            if(encrypted == null) {
                return null
            }
            val value0Byte = Base64.decode(encrypted, Base64.DEFAULT)
            val value4Byte =
                Base64.decode(getValue4(), Base64.DEFAULT).toString(Charsets.UTF_8)
                    .toByteArray(Charsets.UTF_8)
            val value1Byte =
                Base64.decode(getValue1(), Base64.DEFAULT).toString(Charsets.UTF_8)
            // SecretKeySpec takes key bytes and an algorithm name, so value4 supplies the key and
            // value1 the algorithm; value2 is the transformation and value3 the IV.
            val keySpec = SecretKeySpec(value4Byte, value1Byte)

            val value2Byte =
                Base64.decode(getValue2(), Base64.DEFAULT).toString(Charsets.UTF_8)
            val cipher = Cipher.getInstance(value2Byte)

            val value3Byte =
                Base64.decode(getValue3(), Base64.DEFAULT).toString(Charsets.UTF_8)
                    .toByteArray(Charsets.UTF_8)
            val iv = IvParameterSpec(value3Byte)

            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv)
            val decrypted = cipher.doFinal(value0Byte)

            return String(decrypted, Charsets.UTF_8)
        }

        fun getDefaultClientId(): String? {
            return clientId
        }

        /**
         * The deployment config is read without a null check here, unlike the checks in
         * AppAndUserUtil.
         */
        fun resolveClientId(context: Context): String? {
            if("india" == getDefaultClientId()) {
                return M99Preferences.getDeploymentConfig(context).clientId.toString()
            }
            return decrypt(getRegistryServiceClientId("india", "prod"))
        }
    }
}
