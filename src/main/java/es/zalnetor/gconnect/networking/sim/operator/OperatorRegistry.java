/*
 * Loads the operator list from a classpath JSON resource and parses it with Gson. Nothing is
 * cached, so each getOperators call, including the one inside findByIsoCode, reads and parses the
 * resource again.
 */
package es.zalnetor.gconnect.networking.sim.operator;

import com.google.gson.Gson;

import es.zalnetor.gconnect.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class OperatorRegistry {

    private static String readOperatorsJson() {
        final InputStream inputStream = Operator.class.getClassLoader().getResourceAsStream("res/raw/operating_business.txt");
        final InputStreamReader isReader = new InputStreamReader(inputStream);

        final char[] inputBuffer = new char[5000];
        final StringBuilder sb = new StringBuilder(5000);
        try {
            // Reads in chunks of up to 5000 characters until read returns -1 at the end of the
            // stream.
            int charRead = isReader.read(inputBuffer, 0, 5000);
            while (charRead != -1) {
                sb.append(inputBuffer, 0, charRead);
                charRead = isReader.read(inputBuffer, 0, 5000);
            }
        } catch (IOException e) {
        } finally {
            IoUtils.closeQuietly(isReader);
        }
        return sb.toString();
    }

    public final Operator[] getOperators() {
        return new Gson().fromJson(readOperatorsJson(), Operator[].class);
    }

    public final Operator findByIsoCode(String isoCode) {
        Operator[] operators = getOperators();
        // The comparison ignores case and the first entry in file order wins; if none matches, a
        // placeholder carries the requested code.
        for (Operator op : operators) {
            if (op.getIsoCode().equalsIgnoreCase(isoCode)) return op;
        }
        return OperatorFactory.createUnknown(isoCode);//es para evitar que salga null
    }
}
