/*
 * Exports the device's default trusted CA certificates into a PEM text file named bundle.crt in
 * the app's data directory. refreshBundle skips the work when the existing file was last modified
 * in the current calendar month and year. Otherwise it asks the default TrustManagerFactory,
 * initialised with a null KeyStore, for its trust managers. It Base64-encodes each issuer accepted
 * by the X509 ones between PEM markers and overwrites the file with the result.
 */
package es.zalnetor.tu.client;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Helper responsible to extract the installed certificates and store them in a PEM file.
 */
public class CertificateBundleUpdater {
	
	 // Log tag
	 private static final String TAG = CertificateBundleUpdater.class.getName();

	 private final Context context; 

	 public CertificateBundleUpdater(Context context) {
		 this.context = context;
	 }

	 public void refreshBundle() {
		 
		 final String bundleFile = this.context.getApplicationInfo().dataDir + File.separator + "bundle.crt";
		 final File oldBundleFile = new File(bundleFile);
		 
		 if (oldBundleFile.exists()) {
			 // Current month
			 final Calendar cal = Calendar.getInstance();
			 // Last modification month
			 final Calendar modification = Calendar.getInstance();
			 modification.setTime(new Date(oldBundleFile.lastModified()));
			 // Compares calendar month and year, not elapsed time: a file written on the 31st is
			 // refreshed on the 1st, while one written on the 1st is kept until that month ends.
			 if (cal.get(Calendar.YEAR) == modification.get(Calendar.YEAR)
					 && cal.get(Calendar.MONTH) == modification.get(Calendar.MONTH)) {
				 TuLogger.info(TAG, "Certificate bundle is less than 1 month old. No refresh needed");
				 return;
			 } else {
				 TuLogger.info(TAG, "Certificate bundle is more than 1 month old. Refresh it in case some certificates has been revoked or added.");
			 }
		 }
		
		TrustManagerFactory trustManagerFactory = null;
		try {
			trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
		try {
			// A null KeyStore makes the factory use the platform's default trust store.
			trustManagerFactory.init((KeyStore) null);
		} catch (KeyStoreException e1) {
			e1.printStackTrace();
		}
		
        final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        StringWriter sWriter = new StringWriter();
        
        // Only X509 trust managers contribute certificates; other kinds are ignored.
        for(TrustManager manager : trustManagers) {
        	if(manager instanceof X509TrustManager) {
                X509Certificate[] x509Certificates = ((X509TrustManager) manager).getAcceptedIssuers();   
                TuLogger.info(TAG, "Will process " + x509Certificates.length + " certificates.");
                for(X509Certificate x : x509Certificates) {
                    try {
                    	sWriter.write("-----BEGIN CERTIFICATE-----\n");
                    	// Base64.DEFAULT wraps lines and ends with a newline, so the END marker
                    	// starts on its own line.
                    	sWriter.write(Base64.encodeToString(x.getEncoded(), Base64.DEFAULT));
                    	sWriter.write("-----END CERTIFICATE-----\n");
                    } catch (CertificateEncodingException e) {
                    	TuLogger.error(TAG, "Encoding error");
                        e.printStackTrace();
                    }
                }
       	  }
        }

        // Write the created bundle into a file
        try {
			// Opening the PrintWriter truncates any existing bundle, so a successful write leaves
			// only this run's certificates.
			PrintWriter writer = new PrintWriter(bundleFile);
			writer.print(sWriter.toString());
			writer.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	 }
}
