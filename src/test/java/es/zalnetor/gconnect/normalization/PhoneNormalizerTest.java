package es.zalnetor.gconnect.normalization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class PhoneNormalizerTest {

    /** The app's normalizer for a user of the country with the number, as sign-in stores them. */
    private static PhoneNormalizer userIn(String country, String number) {
        PreferenceStore preferences = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(PreferenceStore.class);
        preferences.setCountryCode(country);
        preferences.setUsername(number);
        PhoneNormalizer normalizer = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(PhoneNormalizer.class);
        normalizer.clearCache();
        return normalizer;
    }

    /** Every way a Spanish number is written gives its international digits; others stay apart. */
    @Test
    public void spanishNumbersNormalizeToTheirInternationalDigits() {
        PhoneNormalizer normalizer = userIn("ES", "34600111222");

        assertEquals("34600300003", normalizer.normalize("600 300 003"));
        assertEquals("34600300003", normalizer.normalize("+34 600 300 003"));
        assertEquals("34600300003", normalizer.normalize("0034600300003"));
        assertEquals("34911222333", normalizer.normalize("911 222 333"));
        assertTrue(normalizer.isSameRegion("600 300 003"));
        assertEquals("447911123456", normalizer.normalize("+44 7911 123456"));
        assertTrue(normalizer.isForeignNumber("0044 7911 123456"));
        assertFalse(normalizer.isSameRegion("+44 7911 123456"));
        assertEquals("112", normalizer.normalize("112"));
        assertEquals("*123#", normalizer.normalize("*123#"));
        assertFalse(normalizer.isSameRegion("112"));
        assertFalse(normalizer.isForeignNumber("112"));
    }

    /** The country rules (res/raw/phonenumber_rules.json) rewrite a number only for the owners they name. */
    @Test
    public void countryRuleRewritesOldColombianLandlinesForMobileUsers() {
        assertEquals("576012345678", userIn("CO", "573001234567").normalize("1 2345678"));
        assertEquals("573001112222", userIn("CO", "573001234567").normalize("300 111 2222"));
        assertEquals("12345678", userIn("CO", "576017654321").normalize("1 2345678"));
    }

    /** A Brazilian local number without area code takes the user's own. */
    @Test
    public void brazilianLocalNumbersTakeTheUsersAreaCode() {
        assertEquals("5511987654323", userIn("BR", "5511987654321").normalize("98765-4323"));
        assertEquals("5521987654323", userIn("BR", "5521987654321").normalize("98765-4323"));
        assertEquals("5511987654324", userIn("BR", "5521987654321").normalize("+55 11 98765 4324"));
    }

    /** Before sign-in no number of the user's is stored: a typed number is still put in local format. */
    @Test
    public void localFormatBeforeSignInTakesATypedNumber() {
        PhoneNormalizer normalizer = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(PhoneNormalizer.class);

        assertEquals("600 300 003", normalizer.toLocalFormat("600 300 003"));
    }
}
