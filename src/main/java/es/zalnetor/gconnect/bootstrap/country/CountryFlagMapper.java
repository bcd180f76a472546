package es.zalnetor.gconnect.bootstrap.country;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.Mapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps country codes (e.g.: "co", "cl") to existing country flag drawables.
 *
 * This operation is backed by a static dictionary and thus "stateless" function.
 */
public final class CountryFlagMapper implements Mapper {

    private static final Map<String, Integer> FLAG_RESOURCES;

    static {
        // Keys are lowercase two-letter codes, so callers must lowercase before lookup. The map is
        // private and filled only here.
        FLAG_RESOURCES = new HashMap<String, Integer>() {{
            put("ar", R.drawable.flag_ar);
            put("br", R.drawable.flag_br);
            put("ca", R.drawable.flag_ca);
            put("co", R.drawable.flag_co);
            put("es", R.drawable.flag_es);
            put("gb", R.drawable.flag_gb);
            put("il", R.drawable.flag_il);
            put("pe", R.drawable.flag_pe);
            put("us", R.drawable.flag_us);
            put("cl", R.drawable.flag_cl);
            put("cr", R.drawable.flag_cr);
            put("ec", R.drawable.flag_ec);
            put("gt", R.drawable.flag_gt);
            put("mx", R.drawable.flag_mx);
            put("ni", R.drawable.flag_ni);
            put("pa", R.drawable.flag_pa);
            put("ve", R.drawable.flag_ve);
            put("uy", R.drawable.flag_uy);
            put("sv", R.drawable.flag_sv);
        }};
    }

    @Override
    public final Object map(Object o) {
        // Casts without checking; a non-String argument throws ClassCastException.
        return getFlagResId((String) o);
    }

    /**
     * Returns the android resource id that references a countries flag.
     *
     * @param safeSystemCode   two-letter lowercase country code
     * @return Android resource id
     */
    public final Integer getFlagResId(String safeSystemCode) {
        // Unknown, uppercase or null codes fall back to flag_0, so this never returns null.
        return FLAG_RESOURCES.containsKey(safeSystemCode) ?
                FLAG_RESOURCES.get(safeSystemCode) : R.drawable.flag_0;
    }
    
}
