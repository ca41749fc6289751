package com.dorrezo.space.code;

/**
 * Store named "dorrezo", shared through InstanceHolder.INSTANCE, which is created on first access.
 */
public class DorrezoChannel extends KeyValueStore {

    public static final int defaultType = 0;

    public DorrezoChannel() {super("dorrezo");}

    public static final class InstanceHolder {
        public static final DorrezoChannel INSTANCE = new DorrezoChannel();
    }


    @Override
    public String getTableName() {return "dorrezo";}
}
