/*
 * Builds the bundled default environment list: reads a JSON array from a classpath resource,
 * parses it with Gson into API models and maps each one to an EnvironmentInfo through the injected
 * mapper, so the same supported-country filter applies as for remote data.
 */
package es.zalnetor.gconnect.bootstrap.country;

import com.google.gson.Gson;

import es.zalnetor.gconnect.api.models.ApiEnvironment;
import es.zalnetor.gconnect.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public final class EnvironmentLoader {

    private final EnvironmentMapper mapper;

    @Inject
    public EnvironmentLoader(EnvironmentMapper mapper) {
        this.mapper = mapper;
    }

    public final List<EnvironmentInfo> loadEnvironments() {
        List<ApiEnvironment> list = Arrays.asList(new Gson().fromJson(readDefaultJson(), ApiEnvironment[].class));
        List<EnvironmentInfo> environments = new ArrayList<>();
        for (ApiEnvironment env : list) {
            environments.add(mapper.toEnvironmentInfo(env));
        }

        return environments;
    }

    private static String readDefaultJson() {
        InputStream file = ApiEnvironment.class.getClassLoader().getResourceAsStream("res/raw/default_environments.txt");
        InputStreamReader reader = new InputStreamReader(file);
        char[] buffer = new char[5000];
        int length = 5000;
        StringBuilder builder = new StringBuilder(length);
        try {
            // Reads in chunks of up to 5000 chars until read returns -1, so a file longer than the
            // buffer is still read whole; the builder's capacity is only a starting size.
            int read = reader.read(buffer, 0, length);
            while (read != -1) {
                builder.append(buffer, 0, read);
                read = reader.read(buffer, 0, length);
            }
        } catch (IOException ignored) {
            // return whatever has been read so far
        } finally {
            // Runs on both success and IOException, so the reader is closed either way.
            IoUtils.closeQuietly(reader);
        }

        return builder.toString();
    }
}
