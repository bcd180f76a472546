package es.zalnetor.gconnect.normalization;

import es.zalnetor.regex.f;
import es.zalnetor.regex.i;
import es.zalnetor.regex.k;
import es.zalnetor.gconnect.util.AppLog;

public final class DefaultPhoneNumberGateway implements PhoneNumberGateway {

    private static final String TAG = PhoneNumberGateway.class.getSimpleName();
    private final i phoneUtil;

    public DefaultPhoneNumberGateway() {
        this(i.c());
    }

    public DefaultPhoneNumberGateway(i phoneUtil) {
        this.phoneUtil = phoneUtil;
    }


    @Override
    public final String formatNumber(k.a_2 phoneNumber, int format) {
        // A null number formats to "" and a null library result also becomes "". Callers can rely
        // on isEmpty() and never see null.
        if (phoneNumber == null) {
            return "";
        }

        String formatted = phoneUtil.a(phoneNumber, format);
        if (formatted == null) {
            formatted = "";
        }
        return formatted;
    }

    @Override
    public final k.a_2 parseWithRegion(String phoneNumber, String region) {
        k.a_2 parsed = null;
        // A parse failure is logged and yields null. isValid and isValidForRegion accept that null
        // and return false.
        try {
            parsed = phoneUtil.c(phoneNumber, region);
        } catch (f e) {
            AppLog.logException(TAG, String.format("error parsing number: %s with region: %s", phoneNumber, region), e);
        }
        return parsed;
    }

    @Override
    public final boolean isValid(k.a_2 phoneNumber) {
        // Null counts as invalid and is not passed to phoneUtil.
        return phoneNumber != null && phoneUtil.e(phoneNumber);
    }

    @Override
    public final boolean isValidForRegion(k.a_2 phoneNumber, String region) {
        return phoneNumber != null && phoneUtil.f(phoneNumber, region);
    }

    @Override
    public final String getRegionCode(k.a_2 phoneNumber) {
        return phoneUtil.c(phoneNumber);
    }

    @Override
    public final i.d_2 getNumberType(k.a_2 phoneNumber) {
        return phoneUtil.d(phoneNumber);
    }

    @Override
    public final String regionForCountryCode(int countryCode) {
        return phoneUtil.d(countryCode);
    }

    @Override
    public final String getNationalNumber(k.a_2 phoneNumber) {
        return phoneUtil.f(phoneNumber);
    }

    @Override
    public final int getCountryCode(String region) {
        return phoneUtil.f(region);
    }

    @Override
    public final k.a_2 parse(String number) {
        k.a_2 phoneNumber = phoneUtil.d(number);
        return phoneNumber;
    }
}
