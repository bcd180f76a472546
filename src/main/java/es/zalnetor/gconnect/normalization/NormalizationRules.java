/*
 * Loads per-country rewrite rules from a JSON object. Its keys are country codes and its values
 * are arrays of objects with owner_pattern, number_pattern, output and an optional
 * default_carrier. Stream and JSON failures are logged or swallowed and give fewer or no rules.
 * normalize tries a country's rules in file order and keeps the first result that differs from the
 * input.
 */
package es.zalnetor.gconnect.normalization;

import es.zalnetor.gconnect.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Phone number normalization rules per country, read from JSON.
 */
public class NormalizationRules {
    private static final String TAG = NormalizationRules.class.getSimpleName();
    /**
     * Built with no rules, so normalize on this instance returns its third argument unchanged for
     * any country.
     */
    private static final NormalizationRules INSTANCE = new NormalizationRules();

    private Map<String, List<NormalizationRule>> rulesByCountry = new HashMap<>();

    public static NormalizationRules getInstance() {
        return INSTANCE;
    }

    public static NormalizationRules fromStream(InputStream jsonStream) {
        return parseJson(readStream(jsonStream));
    }

    public String normalize(String countryFrom, String phoneNumber, String codesim) {
        // The second argument is matched against each rule's owner pattern and the third against
        // its number pattern. With no rules for countryFrom the loop does not run, and codesim is
        // returned as is.
        String result = codesim;
        List<NormalizationRule> rules = new ArrayList<>();
        if (rulesByCountry.containsKey(countryFrom)) {
            rules = rulesByCountry.get(countryFrom);
        }
        for (NormalizationRule rule : rules) {
            result = rule.applyRule(phoneNumber, codesim);
            // A rule whose output equals the input does not stop the search, so later rules still
            // run.
            if (!result.equals(codesim)) {
                break;
            }
        }
        return result;
    }

    public void updateDefaultCarrier(String country, String code) {
        List<NormalizationRule> rules = rulesByCountry.get(country);
        if (rules != null) {
            for (NormalizationRule rule : rules) {
                rule.setDefaultCarrier(code);
            }
        }
    }

    private static String readStream(InputStream inputStream) {
        String jsonString;
        try {
            // The "\A" delimiter makes the whole stream one token. An empty stream throws
            // NoSuchElementException and a null stream throws NullPointerException; both give "".
            jsonString = new Scanner(inputStream).useDelimiter("\\A").next();
        } catch (NullPointerException | NoSuchElementException npe) {
            AppLog.logException(TAG, "Invalid Stream", npe);
            jsonString = "";
        }
        return jsonString;
    }

    private static NormalizationRules parseJson(String jsonString) {
        JSONTokener token = new JSONTokener(jsonString);
        JSONObject jsonData;
        try {
            jsonData = new JSONObject(token);
        } catch (JSONException e) {
            // An empty or malformed document becomes an empty object, so no rules are loaded.
            jsonData = new JSONObject();
        }
        return parseRules(jsonData);
    }

    private static NormalizationRules parseRules(JSONObject jsonData) {
        Iterator<String> countryIterator = jsonData.keys();
        NormalizationRules allRules = new NormalizationRules();
        try {
            while (countryIterator.hasNext()) {
                String country = countryIterator.next();
                JSONArray adaptations = jsonData.getJSONArray(country);
                for (int i = 0; i < adaptations.length(); ++i) {
                    JSONObject rule = adaptations.getJSONObject(i);
                    String ownerPattern = rule.getString("owner_pattern");
                    String numberPattern = rule.getString("number_pattern");
                    String output = rule.getString("output");
                    // A missing default_carrier becomes "", while a missing owner_pattern,
                    // number_pattern or output throws and ends parsing.
                    String carrierCode = rule.optString("default_carrier", "");
                    List<NormalizationRule> existing = allRules.rulesByCountry.get(country);
                    if (existing == null) {
                        existing = new ArrayList<>();
                        allRules.rulesByCountry.put(country, existing);
                    }
                    existing.add(new NormalizationRule(ownerPattern, numberPattern, output, carrierCode));
                }
            }
        } catch (JSONException je) {
            // Rules added before the failing entry are kept; the rest of that country and any
            // countries not yet reached are skipped.
            AppLog.logException(TAG, "Error parsing json rules", je);
        }
        return allRules;
    }
}
