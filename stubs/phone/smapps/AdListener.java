/* Stand-in for the vendor's ad SDK (smapps): the callbacks the ad manager makes to the MIDlet. */
package smapps;

public interface AdListener {

    void startMainApp();

    void ExisMainApp();
}
