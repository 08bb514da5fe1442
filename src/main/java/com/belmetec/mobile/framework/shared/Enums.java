/*
 * Groups the app's enumerations as nested types of one final class. OrderStatus, DateRange and
 * SortBy carry a display label returned by toString, and their convertInt methods turn a stored
 * ordinal back into a constant, falling back to a default when the number is out of range.
 * DateRange also converts each choice into a span of milliseconds. The qualifier, push-platform
 * and part-assist enums instead carry fixed int codes exposed by getValue, and PartRequest writes
 * the qualifier codes into scan requests.
 */
package com.belmetec.mobile.framework.shared;

public final class Enums
{
    public enum OrderStatus
    {
        ALL("all"),
        IN_PROCESS("in process"),
        INVOICED("invoiced"),
        OPEN_ORDER("open order"),
        READY_TO_BE_INVOICED("ready to be invoiced"),
        COMPLETE_AND_INVOICED("complete and invoiced"),
        SHIPPED("shipped"),
        REFUSED("refused");

        private final String name;
        OrderStatus(final String name) {
            this.name = name;
        }
        /**
         * Matches on declaration position, not on the label: 0 gives ALL and 2 gives INVOICED. Any
         * value outside 0–7, such as -1 or 8, falls back to ALL, so reordering the constants
         * changes what stored numbers mean.
         */
        public static OrderStatus convertInt(int Value)
        {
            for (OrderStatus itemEnum : OrderStatus.values())
            {
                if (itemEnum.ordinal() == Value) return itemEnum;
            }
            return OrderStatus.ALL;
        }

        /**
         * Returns the lower-case label given to the constructor, such as "ready to be invoiced",
         * instead of the constant name; name() still returns the constant name.
         */
        @Override
            public String toString() {
                return name;
            }
    }

    public enum DateRange
    {
        SEVEN_DAYS("7 Days"),
        ONE_MONTH("1 Month"),
        THREE_MONTHES("3 Months"),
        TWELVE_MONTHES("12 Months"),
        ALL("All");

        private final String name;
        /**
         * One day in milliseconds: 60 * 60 * 24 * 1000 = 86,400,000. The product is computed in
         * int and fits well below Integer.MAX_VALUE, and because the field is long, the
         * multiplications in getRangeInMs are done in long.
         */
        static final long MS_PER_DAY = 60 * 60 * 24 * 1000;
        DateRange(final String name) {
            this.name = name;
        }

        /**
         * Ordinal lookup as in OrderStatus.convertInt: 4 gives ALL, while anything outside 0–4
         * defaults to SEVEN_DAYS rather than ALL.
         */
        public static DateRange convertInt(int Value)
        {
            for (DateRange itemEnum : DateRange.values())
            {
                if (itemEnum.ordinal() == Value) return itemEnum;
            }
            return DateRange.SEVEN_DAYS;
        }

        /**
         * Months are counted as 31 days, so ONE_MONTH is 2,678,400,000 ms and THREE_MONTHES is 93
         * days. TWELVE_MONTHES is 31,536,000,000 ms, which needs the long type. ALL reaches the
         * default branch and returns 0 rather than a span.
         */
        public long getRangeInMs()
        {
            switch (this)
            {
                case SEVEN_DAYS:
                    return 7 * MS_PER_DAY;
                case ONE_MONTH:
                    return 31 * MS_PER_DAY;
                case THREE_MONTHES:
                    return (31 * 3) * MS_PER_DAY;
                case TWELVE_MONTHES:
                    return 365 * MS_PER_DAY;
                default:
                    return 0l;
            }
        }

        @Override
            public String toString() {
                return name;
            }
    }

    public enum SortBy
    {
        DATE_DECENDING("Date Decending"),
        DATE_ASCENDING("Date Ascending"),
        TOTAL_DECENDING("Total Decending"),
        TOTAL_ASCENDING("Total Ascending"),
        STATUS("Status");


        private final String name;
        SortBy(final String name) {
            this.name = name;
        }

        /**
         * Out-of-range ordinals fall back to DATE_DECENDING, and 4 gives STATUS.
         */
        public static SortBy convertInt(int Value)
        {
            for (SortBy itemEnum : SortBy.values())
            {
                if (itemEnum.ordinal() == Value) return itemEnum;
            }
            return SortBy.DATE_DECENDING;
        }

        @Override
            public String toString() {
                return name;
            }
    }

    public enum DeviceTypeEnum
    {
        iphone,
        ipad,
        android
    }

    // CHAIN & FULL CATALOG SWItCH
    public enum CatalogTypeEnum
    {
        Chain,
        Full
    }

    // MyEquipment Asset Service Mode
    public enum MyEquipmentAssetModeEnum
    {
        MyEquipmentAssetCreate,
        MyEquipmentAssetEdit,
        MyEquipmentAssetAddAnother,
        Other
    }

    // Parts List Modes
    public enum PartsListMode
    {
        QuickSearch,
        SearchByTerm,
        ManufacturerId,
        SerialNumberLookup,
        ProductCategory,
        ManufacturerModel,
        ManufacturerModelbyIdLookup,
        PartScan,
        Adlet,
        OCM
    }

    // NavigationEnum
    public enum NavigationEnum
    {
        PartScan,
        PartAssist,
        PartAssistWithPhotos,
        SearchByTerm,
        SearchByManModel,
        SerialNumberLookupByMan,
        MyEquipmentAsset,
        Cart,
        ProductCategory,
        SerialNumberLookup,
        OCM,
        Other,
        PartPredictor,
        LabelReader
    }

    // Part Scan Qualifier Categories
    public enum QualifierCategoryEnum
    {
        /**
         * The codes 20–23 are what PartRequest.AddAttributes writes into the cat1–cat4 attributes
         * of a part scan request.
         */
        Flexible(20),
        LongThin(21),
        White(22),
        Kit(23);

        private int value;
        QualifierCategoryEnum(int Value)
        {
            value = Value;
        }
        public int getValue()
        {
            return this.value;
        }
    }

    public enum PushNotificationPlatformEnum
    {
        iPhone(24),
        Android(25);

        private int value;
        PushNotificationPlatformEnum(int Value)
        {
            value = Value;
        }
        public int getValue()
        {
            return this.value;
        }
    }

    public enum PartAssistStatusEnum
    {
        Submitted(10, "SUBMITTED"),
        InProcess(11, "IN PROCESS"),
        Closed(12, "CLOSED"),
        NoPart(13, "NO PART FOUND"),
        Unknown(14, "UNKNOWN");

        private int value;
        private String name;

        PartAssistStatusEnum(int Value, String vName)
        {
            value = Value;
            name = vName;
        }

        /**
         * Maps codes back with an explicit switch rather than by ordinal, so declaration order
         * does not matter here. The codes 10–13 give their statuses, while 14 and any unknown
         * value reach the default and give Unknown.
         */
        public static PartAssistStatusEnum convertIntToEnum(int Value)
        {
            switch (Value)
            {
                case 10:
                    return PartAssistStatusEnum.Submitted;
                case 11:
                    return PartAssistStatusEnum.InProcess;
                case 12:
                    return PartAssistStatusEnum.Closed;
                case 13:
                    return PartAssistStatusEnum.NoPart;
                default:
                    return PartAssistStatusEnum.Unknown;
            }
        }

        public int getValue()
        {
            return this.value;
        }

        /**
         * Returns the upper-case label, for example "NO PART FOUND" for NoPart, not the constant
         * name.
         */
        @Override
            public String toString()
            {
                return name;
            }
    }

    public enum ShippingTypes
    {
        NONE,
        SHIPPING,
        PICKUP,
        SDD
    }

    public enum ChannelTypes
    {
        NONE,
        MARKETPLACE,
        PARTS_IN_TOWN,
        PARTS_TOWN,
        SDD
    }

    // Manufacturer Model Enum
    public enum ManufacturerModelEnum
    {
        Manufacturer,
        Model
    }

    // ContactUs Enum
    public enum ContactUsEnum
    {
        Email,
        Call,
        Website,
        Directions
    }

    // Theme Enums
    public enum AppThemeEnum
    {
        NotSet,
        BelmeTec,
        SmartCare
    }
}
