package util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Patterns;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Null-safe checks and conversions on values, texts, lists and locations.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** True for an HTTP-like status from 200 to 299, as the response envelopes carry. */
    public static boolean isSuccessful(Integer status) {
        return status != null && status >= 200 && status <= 299;
    }

    /** Equality that allows nulls on either side; two nulls are equal. */
    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqualIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    /** True when any value is null or an empty text. */
    public static boolean isAnyEmpty(Object... values) {
        for (Object value : values) {
            if (value == null || (value instanceof CharSequence && isEmpty((CharSequence) value))) {
                return true;
            }
        }
        return false;
    }

    /** Whether text contains part, case-sensitive. A null on either side never matches. */
    public static boolean contains(String text, CharSequence part) {
        return text != null && part != null && text.contains(part);
    }

    public static boolean containsIgnoreCase(String text, String part) {
        return text != null && part != null
                && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    public static boolean isTrue(Boolean value) {
        return Boolean.TRUE.equals(value);
    }

    /** Only an actual false; null is not false here (see isNullOrFalse). */
    public static boolean isFalse(Boolean value) {
        return Boolean.FALSE.equals(value);
    }

    public static boolean isNullOrFalse(Boolean value) {
        return !isTrue(value);
    }

    /** a > b; a null on either side gives false. */
    public static boolean isGreater(Number a, Number b) {
        return a != null && b != null && a.doubleValue() > b.doubleValue();
    }

    public static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    /** The text without surrounding whitespace; null stays null. */
    public static String trimText(String text) {
        return text == null ? null : text.trim();
    }

    /**
     * The server sends image locations as full URLs. An empty one becomes null, which Picasso
     * accepts (it shows the placeholder), where an empty path would throw.
     */
    public static String toImageUrl(String image) {
        return isBlank(image) ? null : image.trim();
    }

    /** A missing coordinate, or 0,0, is no real location. */
    public static boolean isInvalidLocation(Double latitude, Double longitude) {
        return latitude == null || longitude == null || (latitude == 0D && longitude == 0D);
    }

    /** The geocoded address of a point, or null when there is none or the lookup fails. */
    public static Address getAddressFromLocation(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(latitude, longitude, 1);
            return isEmpty(addresses) ? null : addresses.get(0);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The first address line of a point, or "" when it has none. */
    public static String getAddress(Context context, double latitude, double longitude) {
        Address address = getAddressFromLocation(context, latitude, longitude);
        return address == null ? "" : orEmpty(address.getAddressLine(0));
    }

    /** Distance in metres between two points; null when a coordinate is missing. */
    public static Double calculateDistance(Double latitude1, Double latitude2,
                                           Double longitude1, Double longitude2) {
        if (latitude1 == null || latitude2 == null || longitude1 == null || longitude2 == null) {
            return null;
        }
        float[] results = new float[1];
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, results);
        return (double) results[0];
    }

    /** The payment type filter as the criteria's list: one entry, or null for no filter. */
    public static List<String> toPaymentType(String paymentType) {
        return isEmpty(paymentType) ? null : Collections.singletonList(paymentType);
    }

    /** Rounds the value to the decimal pattern, e.g. 1.26 with "0.0" gives 1.3. */
    public static double formatDecimal(double value, String pattern) {
        return Double.parseDouble(
                new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value));
    }

    /** A new list of first's items followed by second's; either may be null. */
    public static <T> List<T> merge(List<T> first, List<T> second) {
        List<T> merged = new ArrayList<>();
        if (first != null) merged.addAll(first);
        if (second != null) merged.addAll(second);
        return merged;
    }

    public static boolean isValidPhoneNumber(String phone) {
        return isNotBlank(phone) && Patterns.PHONE.matcher(phone.trim()).matches();
    }

    /**
     * The app talks to the production gateway unless the gateway.url property points it at
     * another server (see ApiClients).
     */
    public static boolean isProduction() {
        return System.getProperty("gateway.url") == null;
    }

    /** Whether the file name ends in an image extension that can be re-encoded (jpg, jpeg, png). */
    public static boolean isImageFile(String fileName) {
        if (fileName == null) return false;
        String name = fileName.toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }

    /**
     * The currency code from the organisation settings, which UserPrefs.saveModularSettings
     * stores under their own names; without a CURRENCY setting it is the taka the app shows.
     */
    public static String getCurrency(Context context) {
        return PreferenceUtils.getString(context, "CURRENCY", "BDT");
    }

    /** A new, unique code for an order drafted on this device. */
    public static String generateOrderCode(Context context) {
        return UUID.randomUUID().toString();
    }

    /**
     * Compares dotted versions part by part as numbers: 1 if a is newer, -1 if older, 0 if the
     * same. Missing or non-numeric parts count as 0, so "2.40" equals "2.40.0".
     */
    public static int compareVersions(String a, String b) {
        String[] partsA = a == null ? new String[0] : a.trim().split("\\.");
        String[] partsB = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
            int diff = Integer.compare(versionPart(partsA, i), versionPart(partsB, i));
            if (diff != 0) return Integer.signum(diff);
        }
        return 0;
    }

    private static int versionPart(String[] parts, int index) {
        try {
            return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // The names the callers also use for these checks.

    public static boolean isSame(Object a, Object b) { return isEqual(a, b); }

    public static boolean isSameString(Object a, Object b) { return isEqual(a, b); }

    public static boolean isSameText(Object a, Object b) { return isEqual(a, b); }

    public static boolean isSameId(Object a, Object b) { return isEqual(a, b); }

    public static boolean isSameValue(Object a, Object b) { return isEqual(a, b); }

    public static boolean isSameRequest(Object a, Object b) { return isEqual(a, b); }

    public static boolean isSameRequestCode(Object a, Object b) { return isEqual(a, b); }

    public static boolean isEqualText(Object a, Object b) { return isEqual(a, b); }

    public static boolean isEqualValue(Object a, Object b) { return isEqual(a, b); }

    public static boolean areEqual(Object a, Object b) { return isEqual(a, b); }

    public static boolean equalsIgnoreCase(String a, String b) { return isEqualIgnoreCase(a, b); }

    public static boolean containsText(String text, CharSequence part) { return contains(text, part); }

    public static boolean hasText(CharSequence text) { return isNotEmpty(text); }

    public static boolean hasValue(CharSequence text) { return isNotEmpty(text); }

    public static boolean isNotEmptyText(CharSequence text) { return isNotEmpty(text); }

    public static boolean hasItems(Collection<?> list) { return isNotEmpty(list); }

    public static boolean isNotEmptyList(Collection<?> list) { return isNotEmpty(list); }

    public static boolean isEmptyText(CharSequence text) { return isEmpty(text); }

    public static boolean isNullOrEmpty(CharSequence text) { return isEmpty(text); }

    public static boolean isEmptyList(Collection<?> list) { return isEmpty(list); }

    public static String nullToEmpty(String text) { return orEmpty(text); }

    public static boolean isLocationEmpty(Double latitude, Double longitude) { return isInvalidLocation(latitude, longitude); }

    public static boolean isSuccessful(Boolean status) { return isTrue(status); }

    public static String getImageUrl(String image) { return toImageUrl(image); }

    public static String buildImageUrl(String image) { return toImageUrl(image); }

    public static List<String> toList(String paymentType) { return toPaymentType(paymentType); }

    public static boolean isSameDay(String a, String b) { return DateUtils.isSameDay(a, b); }
}
