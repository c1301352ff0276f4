// Stand-in for the callbacks of Leadbolt's ad SDK, which can't be had here: only those that
// AdController calls.
package standin.leadbolt;

public interface AdListener {
	void onAdLoaded();

	void onAdClosed();
}
