package cn.evvitra.ad.total.mix;

/**
 * The event queue under another name; getInstance() gives the one EventReporter.
 */
public class TrackEventDispatcher extends EventReporter {
}
