/*
 * Checks the app's signing by comparing the serial of its first signing certificate with a fixed
 * value, together with an install-time test. Results are cached in static fields for the life of
 * the process. Debug builds skip the check and always report valid.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.zalvabex.common.settings.LockscreenSettings;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureCheck {

    /**
     * Decimal serial string. If reading it fails, the field stays null and the serial is read
     * again on the next call.
     */
    private static String serial = null;
    private static long installTime = 0;

    private static boolean isWithinTolerance(long time1, long time2) {
        // True when the first time is 0 or the two times differ by at most 5; for example, 5909745
        // against 5909743 passes, while 5909749 fails.
        return (time1 == 0) || (Math.abs(time1 - time2) <= 5);
    }

    public static boolean isSignatureValid(Context context) {

        boolean valid = true;

        if (!LockscreenSettings.DEBUG_VERSION) {
            if (serial == null) {
                serial = getSignatureSerial(context);
            }

            if (installTime == 0) {
                installTime = getInstallTime(context);
            }

            // Both parts must hold. Calling equals on the constant means a null serial simply
            // gives false.
            valid = "2048886950".equals(serial) && isWithinTolerance(installTime, 5909743);
        }

        return valid;
    }

    private static long getInstallTime(Context context) {

        return 0;
    }

    private static String getSignatureSerial(Context context) {
        PackageManager pm = context.getPackageManager();
        String packName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packInfo = null;
        try {
            packInfo = pm.getPackageInfo(packName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packInfo.signatures;

        // Only the first signature is parsed, as a DER-encoded X.509 certificate.
        byte[] certBytes = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(certBytes);


        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate cert = null;
        try {
            cert = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
            // A certificate that cannot be parsed returns null, and that null fails the comparison
            // in isSignatureValid.
            return null;
        }

        // BigInteger.toString gives base 10, which is the form the comparison expects.
        String serialNumber = cert.getSerialNumber().toString();

        return serialNumber;
    }
}
