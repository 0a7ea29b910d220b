package com.lorretec;

public final class SourceResolver {

    /**
     * Never returns null; a new DataSource2 is returned when there is no container or source.
     */
    public static DataSource2 getSource(SourceOwner owner) {
        SourceContainer container = owner.getSourceContainer();
        DataSource2 source = null;
        if (container != null) {
            source = container.dataSource;
        }
        if (source != null) {
            return source;
        }
        return new DataSource2(new BaseSource());
    }
}
