/* Stand-in for the vendor's ad SDK (smapps): the ad-header URL points at the stub server on this machine (stubs/server). */
package smapps;

public final class AppConstants {

    public static String AD_HEADER_KEY = "http://localhost:8089/adheader";
}
