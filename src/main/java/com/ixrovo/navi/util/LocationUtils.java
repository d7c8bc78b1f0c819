package com.ixrovo.navi.util;

import android.location.Location;
import android.os.Build;
import android.os.SystemClock;

import com.naver.maps.geometry.LatLng;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LocationUtils {
    private static boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    /**
     * Returns age in ms. On API 17+ it uses elapsed realtime, which is not affected by changes to
     * the wall clock.
     */
    private static long getLocationAge(Location newLocation) {
        long locationAgeMs;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            locationAgeMs = SystemClock.elapsedRealtimeNanos() / 1000000 - newLocation.getElapsedRealtimeNanos() / 1000000;
        } else {
            locationAgeMs = System.currentTimeMillis() - newLocation.getTime();
        }
        return locationAgeMs;
    }

    /**
     * The first fix is always accepted. Later fixes are rejected if older than 10 s, if accuracy
     * is not in (0, 100] m, or if they jump more than 60 m from the previous fix.
     */
    public static boolean filterLocation(Location currLocation, Location oldLocation) {
        if (oldLocation == null)
            return true;

        if (getLocationAge(currLocation) > 10_000) {
            // Ignore Location fix that is too old
            return false;
        }

        float accuracy = currLocation.getAccuracy();
        if (accuracy <= 0) {
            // Ignore locations with invalid accuracy
            return false;
        }

        if (accuracy > 100) {
            // Low accuracy (> 100m) means that we probably not really know WHERE we are.
            // So the location is pretty much useless to us.
            return false;
        }

        // Reject fixes farther than 60 m from the last fix
        if (oldLocation.distanceTo(currLocation) > 60) {
            return false;
        }

        return true;
    }

    public static boolean isValidLocation(Location currLocation, Location oldLocation) {
        if (oldLocation == null) {
            return true;
        }

        // Check whether the new location fix is newer or older
        long timeDelta = currLocation.getTime() - oldLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > 120000L;
        boolean isSignificantlyOlder = timeDelta < -120000L;
        boolean isNewer = timeDelta > 0;

        // If it's been more than two minutes since the current location, use the new location
        // because the user has likely moved
        if (isSignificantlyNewer) {
            return true;
            // If the new location is more than two minutes older, it must be worse
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (currLocation.getAccuracy() - oldLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = isSameProvider(currLocation.getProvider(), oldLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * Returns km/h. A fix without speed falls back to distance over time from the previous fix,
     * and gives 0 when there is no previous fix or the two times are equal.
     */
    public static float getSpeed(Location currLocation, Location oldLocation) {
        float currentSpeed = 0;

        if (currLocation.hasSpeed()) {
            currentSpeed = currLocation.getSpeed();
        } else if (oldLocation != null) {
            try {
                double secs = (currLocation.getTime() - oldLocation.getTime()) / 1000.0;
                if (secs == 0) return 0;
                currentSpeed = (float) (oldLocation.distanceTo(currLocation) / secs); // meters/sec
            } catch (Exception e) {
                // We must have 2 non-null values to calculate speed, if not, speed=0
                return 0;
            }
        }

        // Converts m/s to km/h; for example, 10 m/s becomes 36 km/h.
        currentSpeed *= 3.6F;
        return currentSpeed;
    }

    /**
     * x is latitude and y is longitude, in degrees. Uses the spherical law of cosines: degrees *
     * 60 * 1.1515 * 1.609344 gives km, rounded to 5 decimals, then * 1000 gives meters.
     */
    public static double geoDistance(double x1, double y1, double x2, double y2) {
        // Locale.ROOT keeps '.' as the decimal separator so Double.valueOf can parse the formatted
        // text.
        DecimalFormat df = new DecimalFormat("#.#####", DecimalFormatSymbols.getInstance(Locale.ROOT));
        double result = 0;

        if(x1 == x2 && y1 == y2) {
            result = 0;
        } else {
            double adjDist = Math.sin(Math.toRadians(x1)) * Math.sin(Math.toRadians(x2)) + Math.cos(Math.toRadians(x1)) * Math.cos(Math.toRadians(x2)) * Math.cos(Math.toRadians(y1 - y2));
            result = Math.toDegrees(Math.acos(adjDist)) * 60 * 1.1515 * 1.609344;
        }

        // If acos returns NaN, the comparison is false and 0 is returned.
        return 0 < result ? Double.valueOf(df.format(result)) * 1000 : 0;
    }

    /**
     * Returns a bearing from 0 to 359, clockwise from north, truncated to an int. Identical points
     * give 0/0 = NaN, which casts to 0.
     */
    public static int getBearing(double startLat, double startLng, double endLat, double endLng) {
        double toRadian = Math.PI / 180.0; // 도 -> 라디안

        double A_Lat = startLat * toRadian;
        double A_Lng = startLng * toRadian;
        double B_Lat = endLat * toRadian;
        double B_Lng = endLng * toRadian;

        double angle_1, angle_2, value = 0f;
        angle_1 = Math.acos(Math.sin(A_Lat) * Math.sin(B_Lat) + Math.cos(A_Lat) * Math.cos(B_Lat) * Math.cos((A_Lng) - (B_Lng)));
        angle_2 = Math.acos(((Math.sin(B_Lat) - (Math.sin(A_Lat) * Math.cos(angle_1))) / (Math.cos(A_Lat) * Math.sin(angle_1))));
        value = Math.sin((B_Lng) - (A_Lng)) < 0 ? 360.0 - angle_2 * (180.0 / Math.PI) : angle_2 * (180.0 / Math.PI);

        return (int)value;
    }

    /**
     * Direction과 Length에 의한 Rotation된 좌표 반환
     * @param centerPoint : 중심 좌표
     * @param direction_degree : 방향 각도(도->라디안)
     * @param length_degree : 중심과의 거리
     * @return 해당 각도에 중심에서 거리만큼 떨어진 좌표
     */
    public static LatLng getRotationLatLng(LatLng centerPoint, double direction_degree, double length_degree){

        // Length is in degrees with no latitude correction. With sin applied to latitude, 0° moves
        // east and 90° moves north.
        double x = centerPoint.latitude + (length_degree * Math.sin(direction_degree * Math.PI / 180));
        double y = centerPoint.longitude + (length_degree * Math.cos(direction_degree * Math.PI / 180));

        return new LatLng(x,y);
    }

    /**
     * 지리적으로 떨어진 좌표를 이동시키는 메서드
     * @param lat : 좌표(위도)
     * @param lng : 좌표(경도)
     * @param direction_degree : 방향 각도(도->라디안)
     * @param length_degree : 중심과의 거리
     * @return 각도(라디안)에 이동한 거리({경도(x),위도(y)})
     */
    static public double[] geoMove(double lat, double lng, double direction_degree, double length_degree){
        // The result is ordered {longitude, latitude}, the opposite of the arguments.
        double x = lng + (length_degree* Math.cos( direction_degree * Math.PI / 180 ));
        double y = lat + (length_degree* Math.sin( direction_degree * Math.PI / 180 ));

        return new double[]{x, y};
    }
}
