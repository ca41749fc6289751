package cn.evvitra.ad.total.mix;

/**
 * Same logger as EvvitraLog, under the name some files use.
 */
public abstract class AdLog extends EvvitraLog {
}
