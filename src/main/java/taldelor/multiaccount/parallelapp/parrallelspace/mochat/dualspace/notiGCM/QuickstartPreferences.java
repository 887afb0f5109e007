/*
 * Holds three string constants used as shared key names; the class has no behaviour of its own.
 */
package taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.notiGCM;

public class QuickstartPreferences {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String DEVICE_TOKEN = "device_token";
}
