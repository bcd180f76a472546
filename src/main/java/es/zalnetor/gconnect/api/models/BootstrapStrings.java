package es.zalnetor.gconnect.api.models;

import java.util.HashMap;

/**
 * Fixes HashMap type arguments so a plain class reference carries String-to-String.
 */
public class BootstrapStrings extends HashMap<String, String> {
}
