/*
 * Gathers the display SDK's shared constants: names, network labels, ad-request query keys,
 * consent storage keys, remote-config JSON keys, remote-logging keys and default values. Nested
 * static classes group the constants by concern, and four enums turn tracking event or metric
 * names into constants. Each enum stores a wire name, returns it from toString and finds a
 * constant again by a case-insensitive scan of that name, returning null when nothing matches. The
 * enums also sort their constants into consumable and non-consumable lists. Every field is a
 * static final set once when its class loads.
 */
package com.callara.displaysdk.coresdkdisplay.util;

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SCSConstants {

    public static final String CORE_SDK_MARKETING_NAME = "Smart-Core-SDK";
    public static final String CORE_SDK_NAME = "SCSLibrary";
    public static final String SCS_CACHE_BASE_FOLDER = "SCSLibraryCache";
    public static final String PLATFORM_NAME = "Android";

    /**
     * CONNECTION_TYPE_WIFI and RADIO_ACCESS_TECHNOLOGY_WIFI hold the same string "wifi", so a
     * string comparison cannot tell which of the two groups a value came from.
     */
    public static final String CONNECTION_TYPE_WIFI = "wifi";
    public static final String CONNECTION_TYPE_CELL = "cell";

    public static final String RADIO_ACCESS_TECHNOLOGY_WIFI = "wifi";
    public static final String RADIO_ACCESS_TECHNOLOGY_3G = "3g";
    public static final String RADIO_ACCESS_TECHNOLOGY_3G_PLUS = "3gplus";
    public static final String RADIO_ACCESS_TECHNOLOGY_H_PLUS = "hplus";
    public static final String RADIO_ACCESS_TECHNOLOGY_4G = "4g";
    public static final String RADIO_ACCESS_TECHNOLOGY_EDGE = "edge";

    public static class EventTracking{

        /**
         * The {0} is a java.text.MessageFormat placeholder, and the trailing & lets the result be
         * joined to further query pairs; for example MessageFormat.format(VARIABLE_NUM1, 7) yields
         * "num1=7&".
         */
        public static final String VARIABLE_NUM1 = "num1={0}&";
        /**
         * A double; 0.5 is one half when read as a fraction of 1.
         */
        public static final double VIEWABILITY_METRICS_DEFAULT_AREA = 0.5;
        /**
         * 2000, which is two seconds if read in milliseconds like the delays in RemoteConfig.
         */
        public static final long VIEWABILITY_METRICS_EXPOSITION_TIME = 2000;
    }

    /**
     * Each constant carries a wire name that differs from its Java name, so valueOf and name()
     * work on "FIRST_QUARTILE" while enumValueFromEventName and toString work on "firstQuartile".
     */
    public enum VideoEvent {
        CLICK("click"),
        CREATIVE_VIEW("creativeView"),
        LOADED("loaded"),
        START("start"),
        FIRST_QUARTILE("firstQuartile"),
        MIDPOINT("midpoint"),
        THIRD_QUARTILE("thirdQuartile"),
        COMPLETE("complete"),
        MUTE("mute"),
        UNMUTE("unmute"),
        PAUSE("pause"),
        REWIND("rewind"),
        RESUME("resume"),
        FULLSCREEN("fullscreen"),
        EXIT_FULLSCREEN("exitFullscreen"),
        PLAYER_EXPAND("playerExpand"),
        PLAYER_COLLAPSE("playerCollapse"),
        PROGRESS("progress"),
        TIME_TO_CLICK("timeToClick"),
        SKIP("skip"),
        /**
         * The wire name here does not follow the constant name, so a lookup must pass
         * "vpaidAdInteraction", not "adInteraction".
         */
        AD_INTERACTION("vpaidAdInteraction"),
        FIRST_SECOND("firstSecond")
        ;

        /**
         * This list has 13 constants and CONSUMABLE_EVENTS has 9, which together cover all 22
         * constants with none in both lists; a new constant has to go into one of them to keep
         * that split.
         */
        public static final List<VideoEvent> NON_CONSUMABLE_EVENTS =
                Arrays.asList(CLICK, MUTE, UNMUTE, PAUSE, REWIND, RESUME, FULLSCREEN, EXIT_FULLSCREEN, TIME_TO_CLICK, SKIP, AD_INTERACTION, PLAYER_EXPAND, PLAYER_COLLAPSE);

        public static final List<VideoEvent> CONSUMABLE_EVENTS =
                Arrays.asList(CREATIVE_VIEW, LOADED, START, FIRST_SECOND, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETE, PROGRESS);

        /**
         * Arrays.asList() with no arguments gives an empty fixed-size list, so a contains check on
         * it is false for every video event.
         */
        public static final List<VideoEvent> VIEWABILITY_METRICS = Arrays.asList();

        private String eventName;

        VideoEvent(String eventName) {
            this.eventName = eventName;
        }

        /**
         * Walks values() in declaration order and compares each wire name to the argument with
         * equalsIgnoreCase, keeping the first match. "FIRSTQUARTILE" finds FIRST_QUARTILE, but
         * "FIRST_QUARTILE" returns null because the underscore is not in the wire name. A null
         * argument makes every equalsIgnoreCase call false, so null comes back, the same as for an
         * unknown name.
         */
        public static VideoEvent enumValueFromEventName(String eventName){
            VideoEvent result = null;
            for (VideoEvent event : values()) {
                if (event.toString().equalsIgnoreCase(eventName)) {
                    result = event;
                    break;
                }
            }
            return result;
        }

        /**
         * Returning the wire name means string concatenation and logging print it, and
         * enumValueFromEventName(e.toString()) gives back e for each constant, because no two wire
         * names are equal when case is ignored.
         */
        @Override
        public String toString() {
            return eventName;
        }
    }

    /**
     * All three constants are in SUPPORTED_EVENTS and CONSUMABLE_EVENTS, and NON_CONSUMABLE_EVENTS
     * is empty, so a membership test on either full list accepts every viewability event.
     */
    public enum ViewabilityEvent {
        VIEWABLE("Viewable"),
        NOT_VIEWABLE("NotViewable"),
        VIEW_UNDETERMINED("ViewUndetermined");

        public static final List<ViewabilityEvent> SUPPORTED_EVENTS =
                Arrays.asList(VIEWABLE, NOT_VIEWABLE, VIEW_UNDETERMINED);

        public static final List<ViewabilityEvent> NON_CONSUMABLE_EVENTS =
                Arrays.asList();

        public static final List<ViewabilityEvent> CONSUMABLE_EVENTS =
                Arrays.asList(VIEWABLE, NOT_VIEWABLE, VIEW_UNDETERMINED);

        private final String eventName;

        ViewabilityEvent(String eventName) {
            this.eventName = eventName;
        }

        /**
         * The lookup is case-insensitive and linear, like VideoEvent's: "notviewable" gives
         * NOT_VIEWABLE, while null or an unknown name gives null.
         */
        public static ViewabilityEvent enumValueFromEventName(String eventName){
            ViewabilityEvent result = null;
            for (ViewabilityEvent event : values()) {
                if (event.toString().equalsIgnoreCase(eventName)) {
                    result = event;
                    break;
                }
            }
            return result;
        }

        @Override
        public String toString() {
            return eventName;
        }
    }

    /**
     * A single constant, listed in both SUPPORTED_EVENTS and CONSUMABLE_EVENTS; the non-consumable
     * list is empty.
     */
    public enum AdVerificationEvent {
        VERIFICATION_NOT_EXECUTED("verificationNotExecuted");

        public static final List<AdVerificationEvent> SUPPORTED_EVENTS =
                Arrays.asList(VERIFICATION_NOT_EXECUTED);

        public static final List<AdVerificationEvent> NON_CONSUMABLE_EVENTS =
                Arrays.asList();

        public static final List<AdVerificationEvent> CONSUMABLE_EVENTS =
                Arrays.asList(VERIFICATION_NOT_EXECUTED);

        private final String eventName;

        AdVerificationEvent(String eventName) {
            this.eventName = eventName;
        }

        /**
         * Returns VERIFICATION_NOT_EXECUTED for any casing of "verificationNotExecuted" and null
         * for anything else, null included.
         */
        public static AdVerificationEvent enumValueFromEventName(String eventName){
            AdVerificationEvent result = null;
            for (AdVerificationEvent event : values()) {
                if (event.toString().equalsIgnoreCase(eventName)) {
                    result = event;
                    break;
                }
            }
            return result;
        }

        @Override
        public String toString() {
            return eventName;
        }
    }

    /**
     * Unlike VideoEvent, whose VIEWABILITY_METRICS list is empty, this enum puts its one constant
     * VIEWCOUNT in every list except NON_CONSUMABLE_EVENTS.
     */
    public enum SmartMetric {
        VIEWCOUNT("viewcount");

        public static final List<SmartMetric> SUPPORTED_EVENTS =
                Arrays.asList(VIEWCOUNT);

        public static final List<SmartMetric> NON_CONSUMABLE_EVENTS =
                Arrays.asList();

        public static final List<SmartMetric> CONSUMABLE_EVENTS =
                Arrays.asList(VIEWCOUNT);

        public static final List<SmartMetric> VIEWABILITY_METRICS =
                Arrays.asList(VIEWCOUNT);

        private final String metricName;

        SmartMetric(String metricName) {
            this.metricName = metricName;
        }

        /**
         * Takes a metric name instead of an event name but matches the same way: a
         * case-insensitive scan that gives null on no match or null input.
         */
        public static SmartMetric enumValueFromMetricName(String metricName){
            SmartMetric result = null;
            for (SmartMetric event : values()) {
                if (event.toString().equalsIgnoreCase(metricName)) {
                    result = event;
                    break;
                }
            }
            return result;
        }

        @Override
        public String toString() {
            return metricName;
        }
    }

    /**
     * Query parameter keys and base values for ad requests; each key string is what appears before
     * the = in the query.
     */
    public static class Request{

        // Root URL used for ad requests
        public static final String DEFAULT_BASE_URL = "https://mobile.adplatform.example";
        // url path for ad requests
        public static final String AD_REQUEST_PATH = "ac";
        //Core SDK query keys
        public static final String BUNDLE_ID_PARAMETER = "bundleid";
        public static final String UID_PARAMETER = "uid";
        public static final String IFA_PARAMETER = "ifa";
        public static final String PLATFORM_PARAMETER = "platform";
        public static final String CORE_SDK_VERSION_PARAMETER = "csdkversion";
        public static final String CORE_SDK_REVISION_PARAMETER = "csdkrev";
        public static final String APP_NAME_PARAMETER = "appname";
        public static final String TIMESTAMP_PARAMETER = "tmstp";
        public static final String CONNECTION_PARAMETER = "connection";
        public static final String RADIO_ACCESS_TECHNOLOGY_PARAMETER = "natech";
        public static final String ENABLE_TRACKING_PARAMETER = "tracking";
        public static final String LANGUAGE_PARAMETER = "lang";
        public static final String SDK_VERSION_ID = "sdkversionid";

        //Geoloc
        public static final String LATITUDE_PARAM_NAME = "latitude";
        public static final String LONGITUDE_PARAM_NAME = "longitude";
        /**
         * "gdpr_consent" is also the value of RemoteLogging.JSON_KEY_SDK_GDPR_CONSENT_STRING, so
         * the query and the log JSON use the same name for the consent string.
         */
        public static final String GDPR_CONSENT =  "gdpr_consent";
        public static final String USPRIVACY_CONSENT =  "us_privacy";
    }

    /**
     * Texts and defaults for the customer feedback dialogs, together with the default endpoints
     * and reasons those dialogs use when nothing else is supplied.
     */
    public static class CustomerFeedback{

        public static final String FEEDBACK_DIALOG_TITLE = "Customer feedback";
        /**
         * A String.format pattern with one %s; String.format(DIALOG_FOOTER, "X") gives "(SDK
         * version X)".
         */
        public static final String DIALOG_FOOTER = "(SDK version %s)";
        public static final String FEEDBACK_DIALOG_HEADER = "Do you consider this ad as inappropriate? If yes, please provide the reason.";
        public static final String FEEDBACK_DIALOG_REPORT_AD_LABEL = "Report this ad";
        public static final String DIALOG_CANCEL_FEEDBACK = "Cancel";
        public static final String INTERMEDIATE_DIALOG_TITLE = "Ads powered by ACME ADS";
        public static final String INTERMEDIATE_DIALOG_SEND_FEEDBACK_BUTTON_TEXT = "Send feedback";
        public static final String INTERMEDIATE_DIALOG_WHY_THIS_AD_BUTTON_TEXT = "Why this ad?";
        /**
         * The literal token [metadata] in the query is not a %s or {0} placeholder, so neither
         * String.format nor MessageFormat fills it in.
         */
        public static final String DEFAULT_WHY_THIS_AD_URL = "https://whythisad.adplatform.example/?data=[metadata]";
        public static final String DEFAULT_REMOTE_LOGGING_ENDPOINT = "https://browser-http-intake.logs.datadoghq.eu/v1/input/CLIENT_TOKEN_PLACEHOLDER?&service=ad-display-feedback&ddtags=adFeedback&ddsource=displaysdk";
        public static final String DEFAULT_REMOTE_LOGGING_CLIENT_CATEGORY = "displaysdk";

        /**
         * Built as an anonymous HashMap subclass whose instance initializer adds six entries keyed
         * 1 to 6. HashMap does not promise an iteration order, so code that lists the reasons in a
         * fixed order should sort by key. The map stays mutable after class loading, so a put or
         * remove from any caller changes what every later reader sees.
         */
        public static final Map<Integer, String> DEFAULT_REASONS = new HashMap<Integer, String>(){
            {
                put(1, "The ad is covering the page content");
                put(2, "There is no ad shown here");
                put(3, "The ad is inappropriate");
                put(4, "The ad is malicious");
                put(5, "I am not interested in this ad");
                put(6, "This ad is not appropriate for my age");
            }
        };
    }

    /**
     * Storage key names for TCF consent values; a v1 key and the v2 keys sit side by side, so code
     * can look for either version.
     */
    public static class GDPR{
        public static final String TCF_V1_KEY = "IABConsent_ConsentString";// TCFv1 String key
        public static final String TCF_V2_KEY = "IABTCF_TCString";// TCFv2 String key
        public static final String GDPR_APPLIES_V2 = "IABTCF_gdprApplies";// TCFv2 gdpr_applies key
        public static final String PURPOSE_CONSENTS = "IABTCF_PurposeConsents";// TCFv2 purpose consents key
        public static final String VENDOR_CONSENTS = "IABTCF_VendorConsents";// TCFv2 vendor consents key
        /**
         * Contains 39 characters: the 26 lowercase letters, the 10 digits and "-", "_" and ".".
         * Uppercase letters are absent, so a per-character indexOf check rejects them unless the
         * input is lowercased first.
         */
        public static final String VALID_GDPR_CONSENT_CHARACTERS = "abcdefghijklmnopqrstuvwxyz0123456789-_.";
    }

    /**
     * The keys are built by concatenating compile-time constants, so they are constants too;
     * FULL_STRING_KEY is "IABGPP_HDR_GppString". SECTION_PREFIX and SECTION_SUFFIX allow a key to
     * be built as "IABGPP_" + section + "_String".
     */
    public static class GPP{

        public static final String SECTION_PREFIX = "IABGPP_";
        public static final String SECTION_SUFFIX = "_String";
        public static final String FULL_STRING_KEY = SECTION_PREFIX + "HDR_GppString";
        public static final String VERSION_KEY = SECTION_PREFIX + "HDR_Version";
        public static final String SID_STRING_KEY = SECTION_PREFIX + "GppSID";

        /**
         * Keys for the TCFEU2 section, each formed as SECTION_PREFIX plus a section-specific
         * suffix, such as "IABGPP_TCFEU2_VendorConsent".
         */
        public static class TCFEU2 {
            public static final String VENDOR_CONSENT = SECTION_PREFIX + "TCFEU2_VendorConsent";
            public static final String PURPOSES_CONSENT = SECTION_PREFIX + "TCFEU2_PurposesConsent";
            public static final String SPECIAL_FEATURES_OPT_INS = SECTION_PREFIX + "TCFEU2_SpecialFeatureOptIns";
        }
    }

    public static class USPrivacy{
        public static final String USPRIVACY_STRING_KEY = "IABUSPrivacy_String"; // CCPA Standard Consent key
    }

    public static class RemoteConfig{
        /**
         * Refers to the two placeholder constants by their qualified names, which Java accepts
         * even though they are declared further down. Because both are compile-time constants,
         * their values are inlined and the URL ends with the literal tokens
         * "sdkVersionIdPlaceholder/siteIdPlaceholder", which a caller must replace to get a usable
         * path.
         */
        @Deprecated
        public static final String API_URL = "https://sdk.adplatform-cdn.example/api/config/" + RemoteConfig.SDK_VERSION_ID_PLACEHOLDER + "/" + RemoteConfig.SITE_ID_PLACEHOLDER;
        /**
         * 7 days × 24 h × 3600 s × 1000 ms = 604800000; the L suffix keeps the literal a long.
         */
        public static final long MAX_TTL = 604800000L; // 1 week in milliseconds
        /**
         * 5000 ms is five seconds.
         */
        public static final long AUTO_RETRY_DELAY = 5000L; // 5s

        /**
         * These tokens are found by their exact text, so no other part of a URL may contain the
         * same text.
         */
        public static final String SDK_VERSION_ID_PLACEHOLDER = "sdkVersionIdPlaceholder";
        public static final String SITE_ID_PLACEHOLDER = "siteIdPlaceholder";
        public static final String SITE_ID_PARAMETER = "siteid";
        public static final String VERSION_PARAMETER = "v";

        /**
         * JSON key names read from the remote configuration; string comparison is case-sensitive,
         * so "TTL" and "ttl" are different keys.
         */
        public static final String KEY_EXPIRATION_DATE = "expirationDate";
        public static final String KEY_TTL = "TTL";
        public static final String KEY_SMART = "smart";
        public static final String KEY_LOGGER = "logger";
        public static final String STATUS_CODE = "statusCode";
        public static final String VERSION = "version";
        public static final String KEY_CREATIVE_FEEDBACK = "creativeFeedback";

        /**
         * Keys of the smart section of the configuration: base URL, extra ad-call parameters and
         * SDK version notices.
         */
        public static class Smart{
            public static final String AC_BASE_URL = "adCallBaseURL";
            public static final String AC_ADDITIONAL_PARAMETERS = "adCallAdditionalParameters";
            public static final String LATEST_SDK_VERSION_ID = "latestSDKVersionId";
            public static final String LATEST_SDK_MESSAGE = "latestSDKMessage";
            public static final String NETWORK_ID = "networkId";
            /**
             * Keys that can appear under adCallAdditionalParameters; the nested class name keeps
             * the lowercase spelling of that key.
             */
            public static class adCallAdditionalParameters {
                public static final String IAB_FRAMEWORKS = "iabFrameworks";
                public static final String POST = "post";
                public static final String GET = "get";
                public static final String OMIDPN = "omidpn";
                public static final String OMIDPV = "omidpv";
            }
        }

        /**
         * Keys that can override the CustomerFeedback defaults: logger URL, "why this ad" URL and
         * the reason list.
         */
        public static class CreativeFeedback {
            public static final String LOGGER_URL = "loggerURL";
            public static final String WHY_THIS_AD_URL = "whyThisAdURL";
            public static final String REASONS = "reasons";
        }

    }

    /**
     * Defaults, configuration keys and JSON field names for remote logging, grouped by the JSON
     * object each belongs to.
     */
    public static class RemoteLogging{

        //Default values
        public static final long CONFIG_DEFAULT_LOG_SENDING_INTERVAL = 60000L; // in millis
        /**
         * The minimum log level used until a configuration gives another one through
         * CONFIG_KEY_MINIMUM_LOG_LEVEL.
         */
        public static final SCSRemoteLog.LogLevel CONFIG_DEFAULT_MINIMUM_LOG_LEVEL = SCSRemoteLog.LogLevel.NONE;
        public static final String DEPRECATED_DEFAULT_URL = "https://127.0.0.1/";
        /**
         * Four default sampling rates, one per level named by the VALUE_SAMPLING_RATE_* strings:
         * error 100, warning 100, info 1000, debug 10000.
         */
        public static final int CONFIG_DEFAULT_ERROR_SAMPLING_RATE = 100;
        public static final int CONFIG_DEFAULT_WARNING_SAMPLING_RATE = 100;
        public static final int CONFIG_DEFAULT_DEBUG_SAMPLING_RATE = 10000;
        public static final int CONFIG_DEFAULT_INFO_SAMPLING_RATE = 1000;
        /**
         * The default is null, not an empty list, so code that reads it must check for null before
         * iterating.
         */
        public static final List<Map<String, String>> CONFIG_DEFAULT_CUSTOM_HEADER = null;

        //Date
        public static final String CONFIG_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        /**
         * With the pattern's Z, SimpleDateFormat writes the offset as four digits with a sign, so
         * formatting in UTC always ends the timestamp with "+0000".
         */
        public static final String CONFIG_DATE_TIMEZONE = "UTC";

        // Config keys
        public static final String CONFIG_KEY_URL = "URL";
        public static final String CONFIG_KEY_LOG_SENDING_INTERVAL = "sendingLogsInterval";
        public static final String CONFIG_KEY_MINIMUM_LOG_LEVEL = "minLogLevel";
        public static final String CONFIG_KEY_SAMPLING_RATE = "samplingRate";
        public static final String CONFIG_KEY_HEADERS = "customHTTPHeaders";
        /**
         * Each entry in the header list is a map holding a "name" key and a "value" key, which
         * fits the List<Map<String, String>> type of CONFIG_DEFAULT_CUSTOM_HEADER.
         */
        public static final String CONFIG_KEY_HEADERS_NAME = "name";
        public static final String CONFIG_KEY_HEADERS_VALUE = "value";

        //Sampling rate values
        public static final String VALUE_SAMPLING_RATE_ERROR = "error";
        public static final String VALUE_SAMPLING_RATE_WARNING = "warning";
        public static final String VALUE_SAMPLING_RATE_INFO = "info";
        public static final String VALUE_SAMPLING_RATE_DEBUG = "debug";

        //Log keys
        //SDK Object
        public static final String JSON_KEY_ROOT_SDK = "sdk";
        public static final String JSON_KEY_SDK_IMPLEMENTATION_TYPE = "implementationType";
        public static final String JSON_KEY_SDK_NAME = "name";
        public static final String JSON_KEY_SDK_VERSION = "version";
        public static final String JSON_KEY_SDK_PRIMARY_SDK_NAME = "primarySdkName";
        public static final String JSON_KEY_SDK_PRIMARY_SDK_VERSION = "primarySdkVersion";
        public static final String JSON_KEY_SDK_MEDIATION_ADAPTER_VERSION = "mediationAdapterVersion";
        public static final String JSON_KEY_SDK_VERSION_ID = "versionId";
        public static final String JSON_KEY_SDK_APP_NAME = "appName";
        public static final String JSON_KEY_SDK_BUNDLE_ID = "bundleId";
        public static final String JSON_KEY_SDK_APP_VERSION = "appVersion";
        public static final String JSON_KEY_SDK_APP_FRAMEWORK = "appFramework";
        public static final String JSON_KEY_SDK_CORE_VERSION = "coreVersion";
        public static final String JSON_KEY_SDK_PLATFORM_NAME = "platformName";
        public static final String JSON_KEY_SDK_PLATFORM_VERSION = "platformVersion";
        public static final String JSON_KEY_SDK_DEVICE_NAME = "deviceName";
        public static final String JSON_KEY_SDK_DEVICE_MARKETING_NAME = "deviceMarketingName";
        public static final String JSON_KEY_SDK_DEVICE_TYPE = "deviceType";
        public static final String JSON_KEY_SDK_DEVICE_CONNECTION_TYPE = "deviceConnectionType";
        public static final String JSON_KEY_SDK_USER_ID = "uid";
        public static final String JSON_KEY_SDK_USER_ID_TYPE = "uidType";
        public static final String JSON_KEY_SDK_USER_ID_LIMITED_TRACKING = "uidLimitedTracking";
        /**
         * The same string as Request.GDPR_CONSENT, so the consent field has one name in both the
         * query and the log.
         */
        public static final String JSON_KEY_SDK_GDPR_CONSENT_STRING = "gdpr_consent";
        public static final String JSON_KEY_SDK_DEVICE_LOCATION = "deviceLocation";
        public static final String JSON_KEY_SDK_GDPR_TCF_VERSION = "TCFVersion";
        public static final String JSON_KEY_SDK_GDPR_TCF_STRING_VALID = "TCFStringValid";
        public static final String JSON_KEY_SDK_USE_MANUAL_BASE_URL = "useManualBaseUrl";
        //GPP related keys
        public static final String JSON_KEY_SDK_GPP_VERSION = "GPPVersion";
        public static final String JSON_KEY_SDK_GPP_SID_STRING = "GPPSIDString";
        public static final String JSON_KEY_SDK_GPP_STRING = "GPPString";
        public static final String JSON_KEY_SDK_GPP_VALID = "GPPStringValid";
        // USPrivacy related keys
        public static final String JSON_KEY_SDK_USPRIVACY_CCPA_VERSION = "CCPAVersion";
        public static final String JSON_KEY_SDK_USPRIVACY_CCPA_STRING = "CCPAString";
        public static final String JSON_KEY_SDK_USPRIVACY_CCPA_STRING_VALID = "CCPAStringValid";
        //Values
        public static final String JSON_VALUE_SDK_PLATFORM_NAME = "android";
        /**
         * These match CONNECTION_TYPE_CELL and CONNECTION_TYPE_WIFI character for character.
         */
        public static final String JSON_VALUE_SDK_DEVICE_CONNECTION_TYPE_CELL = "cell";
        public static final String JSON_VALUE_SDK_DEVICE_CONNECTION_TYPE_WIFI = "wifi";
        public static final String JSON_VALUE_SDK_USER_ID_TYPE_UNKNOWN = "unknown";
        public static final String JSON_VALUE_SDK_USER_ID_TYPE_ADVERTISING_ID = "advertisingId";
        public static final String JSON_VALUE_SDK_USER_ID_TYPE_CUSTOM_ID = "customId";

        //SMART Object
        public static final String JSON_KEY_ROOT_SMART = "smart";
        public static final String JSON_KEY_SMART_SITE_ID = "siteId";
        public static final String JSON_KEY_SMART_PAGE_ID = "pageId";
        public static final String JSON_KEY_SMART_PAGE_NAME = "pageName";
        public static final String JSON_KEY_SMART_FORMAT_ID = "formatId";
        public static final String JSON_KEY_SMART_TEMPLATE_ID = "templateId";
        public static final String JSON_KEY_SMART_ADVERTISER_ID = "advertiserId";
        public static final String JSON_KEY_SMART_TEMPLATE_FORMAT_TYPE = "templateFormatType";
        /**
         * JSON_KEY_SMART_TEMPLATE_RTB_INFO and JSON_KEY_SMART_RTB are both "rtb", so either
         * constant names the same field.
         */
        public static final String JSON_KEY_SMART_TEMPLATE_RTB_INFO = "rtb";
        public static final String JSON_KEY_SMART_EXPECTED_FORMAT_TYPE = "expectedFormatType";
        public static final String JSON_KEY_SMART_NETWORK_ID = "networkId";
        public static final String JSON_KEY_SMART_CHANNEL_TYPE = "channelType";
        public static final String JSON_KEY_SMART_BASE_URL = "baseUrl";
        public static final String JSON_KEY_SMART_INSERTION_ID = "insertionId";
        public static final String JSON_KEY_SMART_TARGET = "target";
        public static final String JSON_KEY_SMART_INAPP_BIDDING = "inappBidding";
        public static final String JSON_KEY_SMART_TIMEOUT_SETTINGS = "timeoutSettings";
        // RTB Object (rtb > subsection)
        public static final String JSON_KEY_SMART_RTB = "rtb";
        public static final String JSON_KEY_SMART_RTB_CREATIVE_ID = "creativeId";
        public static final String JSON_KEY_SMART_RTB_DEAL_ID = "dealId";
        /**
         * "networkId" and "advertiserId" also occur at the smart level; which field is meant
         * depends only on the object the key is written into.
         */
        public static final String JSON_KEY_SMART_RTB_NETWORK_ID = "networkId";
        public static final String JSON_KEY_SMART_RTB_ADVERTISER_ID = "advertiserId";
        public static final String JSON_KEY_SMART_RTB_PUBLISHER_ID = "publisherId";
        public static final String JSON_KEY_SMART_RTB_DSP_ID = "dspId";
        public static final String JSON_KEY_SMART_RTB_BUYER_ID = "buyerId";

        //OPEN MEASUREMENT Object
        public static final String JSON_KEY_ROOT_OM = "openMeasurement";
        public static final String JSON_KEY_OM_VENDOR_NAME = "vendorName";
        public static final String JSON_KEY_OM_IMPLEMENTATION_TYPE = "implementationType";
        public static final String JSON_KEY_OM_JS_LIBRARY_URL = "JSLibraryURL";

        //FEEDBACK Object
        public static final String JSON_KEY_ROOT_FEEDBACK = "feedback";
        /**
         * "id" and "message" are reused in the error, VAST error and measure objects, so a reader
         * must know the enclosing object to tell these fields apart.
         */
        public static final String JSON_KEY_FEEDBACK_ID = "id";
        public static final String JSON_KEY_FEEDBACK_MESSAGE = "message";

        //ERROR Object
        public static final String JSON_KEY_ROOT_ERROR = "error";
        public static final String JSON_KEY_ERROR_MESSAGE = "message";
        public static final String JSON_KEY_ERROR_AD_CALL_URL = "adCallUrl";
        public static final String JSON_KEY_ERROR_AD_CALL_JSON_MESSAGE = "adCallJsonMessage";
        public static final String JSON_KEY_ERROR_AD_RESPONSE = "ad_response";
        public static final String JSON_KEY_ERROR_TIMEOUT_SETTING = "timeout_setting_time";

        //VIDEO_SDK Object
        public static final String JSON_KEY_ROOT_VIDEO_SDK = "videosdk";
        /**
         * "error" is also JSON_KEY_ROOT_ERROR and KEY_ERROR; here it names the VAST error object
         * inside the video SDK object.
         */
        public static final String JSON_KEY_ROOT_VAST_ERROR = "error";

        public static final String JSON_KEY_VAST_ERROR_MESSAGE = "message";
        public static final String JSON_KEY_VAST_ERROR_VAST_RESPONSE = "VASTResponse";
        public static final String JSON_KEY_VAST_ERROR_SMART_CODE = "smartCode";
        public static final String JSON_KEY_VAST_ERROR_VAST_CODE = "VASTCode";

        //MEASURE Object (measure)
        public static final String KEY_LOG = "log";
        public static final String KEY_ERROR = "error";
        public static final String KEY_MESSAGE = "message";
        public static final String JSON_KEY_ROOT_MEASURE = "measure";
        public static final String KEY_LOG_SEVERITY = "severity";
        public static final String KEY_LOG_CATEGORY = "category";
        public static final String KEY_LOG_MEASURE = "measure";
        public static final String KEY_LOG_TYPE = "type";
        public static final String KEY_LOG_METRIC_TYPE = "metricType";
        public static final String KEY_LOG_METRIC_VALUE = "metricValue";
        public static final String KEY_LOG_SAMPLING_RATE = "samplingRate";
        public static final String KEY_LOG_SECURED = "secured";
        public static final String KEY_LOG_HOST = "host";
        /**
         * The timestamp is formatted with CONFIG_DATE_FORMAT in CONFIG_DATE_TIMEZONE when the date
         * constants above are used.
         */
        public static final String KEY_TIMESTAMP = "timestamp";
        public static final String KEY_LOG_LEVEL = "level";
    }

}
