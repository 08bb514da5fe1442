package com.belmetec.mobile.framework.widget.section_list_view;

import androidx.annotation.LayoutRes;

/**
 * The layouts of one Section. The item layout is required; header, footer and failed layouts are
 * optional, and a section shows a header or footer row only when it has that layout.
 */
public class SectionParameters {

    @LayoutRes
    final int itemResourceId;
    @LayoutRes
    final Integer headerResourceId;
    @LayoutRes
    final Integer footerResourceId;
    @LayoutRes
    final Integer failedResourceId;

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
        this.footerResourceId = builder.footerResourceId;
        this.failedResourceId = builder.failedResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Integer itemResourceId;
        private Integer headerResourceId;
        private Integer footerResourceId;
        private Integer failedResourceId;

        private Builder() {
        }

        public Builder itemResourceId(@LayoutRes int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public Builder headerResourceId(@LayoutRes int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public Builder footerResourceId(@LayoutRes int footerResourceId) {
            this.footerResourceId = footerResourceId;
            return this;
        }

        /**
         * Layout for a section whose content failed to load.
         */
        public Builder failedResourceId(@LayoutRes int failedResourceId) {
            this.failedResourceId = failedResourceId;
            return this;
        }

        /**
         * @throws IllegalStateException when no item layout was given
         */
        public SectionParameters build() {
            if (itemResourceId == null) {
                throw new IllegalStateException("A section needs an item layout");
            }
            return new SectionParameters(this);
        }
    }
}
