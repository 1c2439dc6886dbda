// Stand-in for the Zalteren ad SDK's AdRequestNotifier: the view that reports a request result.
package jp.zalteren.android;

public interface AdRequestNotifier {
}
