/*
 * Describes the signed-in user as an account Type plus a list of Capability flags, with a mutable
 * bundle quota that starts as BundleQuota.EMPTY. The is* helpers answer by checking membership in
 * that list or by comparing the type. equals and hashCode cover all three fields, so setting a
 * different bundle changes the result of both.
 */
package es.zalnetor.gconnect.model;

import es.zalnetor.gconnect.lite.BundleQuota;

import java.util.List;

public class UserProfile {
    private final Type type;
    private final List<Capability> capabilities;
    private BundleQuota bundleInfo;

    public UserProfile(Type type, List<Capability> capabilities) {
        this.type = type;
        // The list reference is stored as given; a null list makes contains, equals and hashCode
        // throw.
        this.capabilities = capabilities;
        bundleInfo = BundleQuota.EMPTY;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserProfile)) return false;

        UserProfile that = (UserProfile) o;

        if (type != that.type) return false;
        if (!capabilities.equals(that.capabilities)) return false;
        // bundleInfo can be null after setBundleInfo(null), so it is compared null-safely, unlike
        // capabilities.
        return bundleInfo != null ? bundleInfo.equals(that.bundleInfo) : that.bundleInfo == null;

    }

    @Override
    public int hashCode() {
        // type must be non-null here, or hashCode throws NullPointerException.
        int result = type.hashCode();
        result = 31 * result + capabilities.hashCode();
        result = 31 * result + (bundleInfo != null ? bundleInfo.hashCode() : 0);
        return result;
    }

    public Type getType() {
        return type;
    }

    public List<Capability> getCapabilities() {
        return capabilities;
    }

    public boolean isVirtualSim() {
        return capabilities.contains(Capability.VIRTUAL_SIM);
    }

    public boolean isObCustomer() {
        return capabilities.contains(Capability.OB);
    }

    /**
     * Throws NullPointerException if type is null.
     */
    public boolean isLite() {
        return type.equals(Type.LITE);
    }

    public boolean isPrepaid() {
        return capabilities.contains(Capability.PREPAID);
    }

    public BundleQuota getBundleInfo() {
        return bundleInfo;
    }

    public void setBundleInfo(BundleQuota bundleInfo) {
        this.bundleInfo = bundleInfo;
    }

    public enum Type {
        NORMAL("normal"),
        GUEST("guest"),
        LITE("lite");

        private String userType;

        private Type(String code) {
            this.userType = code;
        }

        public final String getCode() {
            return userType;
        }
    }

    /**
     * Each of isVirtualSim, isObCustomer and isPrepaid checks whether its constant is in the
     * capabilities list; WIFI_CALLING and NGN have no helper here and are reached through
     * getCapabilities.
     */
    public enum Capability {
        VIRTUAL_SIM("vsim"),
        WIFI_CALLING("wifi_calling"),
        NGN("ngn"),
        PREPAID("prepaid"),
        OB("ob");

        private String code;

        private Capability(String code) {
            this.code = code;
        }

        public final String getCode() {
            return code;
        }
    }
}
