/* Stand-in for the vendor's ad SDK (smapps): the game canvas that the banner holder ticks. */
package smapps;

public interface GameHost {

    void tick(int count);
}
