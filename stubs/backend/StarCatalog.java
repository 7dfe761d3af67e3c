// Part of the working replacement for the app's backend (see BackendServer): a small catalogue of bright
// stars (J2000 positions, visual magnitudes, written from general astronomy knowledge) and the spherical
// astronomy that star/index uses to tell which of them are up tonight and when they rise and set.
package backend;

import java.time.Instant;

final class StarCatalog {

    static final class Star {
        final String nameCn;
        final String nameEn;
        final String designation;
        final String constellation;
        final double raHours;
        final double decDeg;
        final double mag;
        final String spectral;
        final double distanceLy;

        Star(String nameCn, String nameEn, String designation, String constellation,
             double raHours, double decDeg, double mag, String spectral, double distanceLy) {
            this.nameCn = nameCn;
            this.nameEn = nameEn;
            this.designation = designation;
            this.constellation = constellation;
            this.raHours = raHours;
            this.decDeg = decDeg;
            this.mag = mag;
            this.spectral = spectral;
            this.distanceLy = distanceLy;
        }
    }

    /** Sorted by magnitude, brightest first. RA in hours, Dec in degrees (J2000), distance in light years. */
    static final Star[] STARS = {
            new Star("天狼星", "Sirius", "α CMa", "大犬座", 6.7525, -16.716, -1.46, "A1V", 8.6),
            new Star("老人星", "Canopus", "α Car", "船底座", 6.3992, -52.696, -0.74, "A9II", 310),
            new Star("南门二", "Rigil Kentaurus", "α Cen", "半人马座", 14.6600, -60.834, -0.27, "G2V", 4.37),
            new Star("大角星", "Arcturus", "α Boo", "牧夫座", 14.2610, 19.182, -0.05, "K1.5III", 36.7),
            new Star("织女星", "Vega", "α Lyr", "天琴座", 18.6156, 38.784, 0.03, "A0V", 25),
            new Star("五车二", "Capella", "α Aur", "御夫座", 5.2782, 45.998, 0.08, "G3III", 42.9),
            new Star("参宿七", "Rigel", "β Ori", "猎户座", 5.2423, -8.202, 0.13, "B8Ia", 860),
            new Star("南河三", "Procyon", "α CMi", "小犬座", 7.6550, 5.225, 0.34, "F5IV", 11.5),
            new Star("水委一", "Achernar", "α Eri", "波江座", 1.6286, -57.237, 0.46, "B6Vep", 139),
            new Star("参宿四", "Betelgeuse", "α Ori", "猎户座", 5.9195, 7.407, 0.50, "M1Iab", 550),
            new Star("马腹一", "Hadar", "β Cen", "半人马座", 14.0637, -60.373, 0.61, "B1III", 390),
            new Star("牛郎星", "Altair", "α Aql", "天鹰座", 19.8464, 8.868, 0.76, "A7V", 16.7),
            new Star("十字架二", "Acrux", "α Cru", "南十字座", 12.4433, -63.099, 0.76, "B0.5IV", 320),
            new Star("毕宿五", "Aldebaran", "α Tau", "金牛座", 4.5987, 16.509, 0.86, "K5III", 65),
            new Star("心宿二", "Antares", "α Sco", "天蝎座", 16.4901, -26.432, 0.96, "M1.5Iab", 550),
            new Star("角宿一", "Spica", "α Vir", "室女座", 13.4199, -11.161, 0.97, "B1III", 250),
            new Star("北河三", "Pollux", "β Gem", "双子座", 7.7553, 28.026, 1.14, "K0III", 33.8),
            new Star("北落师门", "Fomalhaut", "α PsA", "南鱼座", 22.9608, -29.622, 1.16, "A3V", 25),
            new Star("天津四", "Deneb", "α Cyg", "天鹅座", 20.6905, 45.280, 1.25, "A2Ia", 2600),
            new Star("十字架三", "Mimosa", "β Cru", "南十字座", 12.7954, -59.689, 1.25, "B0.5III", 280),
            new Star("轩辕十四", "Regulus", "α Leo", "狮子座", 10.1395, 11.967, 1.35, "B8IV", 79),
            new Star("弧矢七", "Adhara", "ε CMa", "大犬座", 6.9771, -28.972, 1.50, "B2II", 430),
            new Star("北河二", "Castor", "α Gem", "双子座", 7.5767, 31.888, 1.58, "A1V", 51),
            new Star("尾宿八", "Shaula", "λ Sco", "天蝎座", 17.5601, -37.104, 1.62, "B2IV", 570),
            new Star("参宿五", "Bellatrix", "γ Ori", "猎户座", 5.4189, 6.350, 1.64, "B2III", 250),
            new Star("五车五", "Elnath", "β Tau", "金牛座", 5.4382, 28.608, 1.65, "B7III", 134),
            new Star("参宿二", "Alnilam", "ε Ori", "猎户座", 5.6036, -1.202, 1.69, "B0Ia", 2000),
            new Star("玉衡", "Alioth", "ε UMa", "大熊座", 12.9005, 55.960, 1.77, "A1III", 81),
            new Star("天枢", "Dubhe", "α UMa", "大熊座", 11.0621, 61.751, 1.79, "K0III", 123),
            new Star("天船三", "Mirfak", "α Per", "英仙座", 3.4054, 49.861, 1.79, "F5Ib", 510),
            new Star("摇光", "Alkaid", "η UMa", "大熊座", 13.7923, 49.313, 1.86, "B3V", 104),
            new Star("北极星", "Polaris", "α UMi", "小熊座", 2.5303, 89.264, 1.98, "F7Ib", 430),
            new Star("星宿一", "Alphard", "α Hya", "长蛇座", 9.4598, -8.659, 1.98, "K3II", 177),
            new Star("娄宿三", "Hamal", "α Ari", "白羊座", 2.1196, 23.463, 2.00, "K2III", 66),
            new Star("壁宿二", "Alpheratz", "α And", "仙女座", 0.1398, 29.091, 2.06, "B8IV", 97),
            new Star("大陵五", "Algol", "β Per", "英仙座", 3.1361, 40.956, 2.12, "B8V", 90),
            new Star("五帝座一", "Denebola", "β Leo", "狮子座", 11.8177, 14.572, 2.13, "A3V", 36),
            new Star("王良四", "Schedar", "α Cas", "仙后座", 0.6751, 56.537, 2.24, "K0III", 228),
    };

    /** Sidereal degrees the sky turns per solar day. */
    static final double SIDEREAL_DEG_PER_DAY = 360.98564736629;
    /** Altitude of a star's centre at rising and setting, allowing for refraction. */
    static final double HORIZON_DEG = -0.5667;

    private StarCatalog() {
    }

    /** By Chinese or English name or by designation, ignoring case; null when unknown. */
    static Star find(String name) {
        if (name == null) return null;
        String n = name.trim();
        for (Star s : STARS) {
            if (s.nameCn.equals(n) || s.nameEn.equalsIgnoreCase(n) || s.designation.equalsIgnoreCase(n)) {
                return s;
            }
        }
        return null;
    }

    static int indexOf(Star star) {
        for (int i = 0; i < STARS.length; i++) {
            if (STARS[i] == star) return i;
        }
        return -1;
    }

    static double julianDay(Instant t) {
        return t.toEpochMilli() / 86400000.0 + 2440587.5;
    }

    static Instant instant(double jd) {
        return Instant.ofEpochMilli(Math.round((jd - 2440587.5) * 86400000.0));
    }

    /** Local sidereal time in degrees: Greenwich mean sidereal time plus the east longitude. */
    static double localSiderealDeg(double jd, double lonDeg) {
        return norm360(280.46061837 + SIDEREAL_DEG_PER_DAY * (jd - 2451545.0) + lonDeg);
    }

    static double altitudeDeg(double raDeg, double decDeg, double jd, double latDeg, double lonDeg) {
        double hourAngle = Math.toRadians(localSiderealDeg(jd, lonDeg) - raDeg);
        double lat = Math.toRadians(latDeg);
        double dec = Math.toRadians(decDeg);
        double sinAlt = Math.sin(lat) * Math.sin(dec) + Math.cos(lat) * Math.cos(dec) * Math.cos(hourAngle);
        return Math.toDegrees(Math.asin(Math.max(-1, Math.min(1, sinAlt))));
    }

    /** The Sun's {RA, Dec} in degrees, low-precision formula (good to about 0.01°). */
    static double[] sunRaDec(double jd) {
        double n = jd - 2451545.0;
        double meanLon = 280.460 + 0.9856474 * n;
        double g = Math.toRadians(357.528 + 0.9856003 * n);
        double lambda = Math.toRadians(meanLon + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double eps = Math.toRadians(23.439 - 0.0000004 * n);
        double ra = Math.toDegrees(Math.atan2(Math.cos(eps) * Math.sin(lambda), Math.cos(lambda)));
        double dec = Math.toDegrees(Math.asin(Math.sin(eps) * Math.sin(lambda)));
        return new double[]{norm360(ra), dec};
    }

    static double sunAltitudeDeg(double jd, double latDeg, double lonDeg) {
        double[] sun = sunRaDec(jd);
        return altitudeDeg(sun[0], sun[1], jd, latDeg, lonDeg);
    }

    /**
     * Hour angle in degrees from transit to rising (and from transit to setting) for a star of this
     * declination: 180 when it never sets, NaN when it never rises.
     */
    static double horizonHourAngleDeg(double decDeg, double latDeg) {
        double lat = Math.toRadians(Math.max(-89.99, Math.min(89.99, latDeg)));
        double dec = Math.toRadians(decDeg);
        double cosH = (Math.sin(Math.toRadians(HORIZON_DEG)) - Math.sin(lat) * Math.sin(dec))
                / (Math.cos(lat) * Math.cos(dec));
        if (cosH <= -1) return 180;
        if (cosH >= 1) return Double.NaN;
        return Math.toDegrees(Math.acos(cosH));
    }

    /** The Julian day of the star's upper transit (LST equal to its RA) nearest to jd. */
    static double transitNear(double raDeg, double jd, double lonDeg) {
        double delta = norm360(raDeg - localSiderealDeg(jd, lonDeg));
        if (delta > 180) delta -= 360;
        return jd + delta / SIDEREAL_DEG_PER_DAY;
    }

    static double norm360(double deg) {
        double d = deg % 360;
        return d < 0 ? d + 360 : d;
    }
}
