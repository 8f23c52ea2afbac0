/*
 * Keeps the highlight color, duration and thickness in static fields that persist as a properties
 * file in the loader's config directory. load reads that file once at startup. It falls back to
 * defaults for missing or unparseable values, and clamps numbers into range. apply is the only
 * path that changes settings from text input. It validates all three strings before changing
 * anything, then writes the file. Getters turn the stored values into the forms callers use, such
 * as an opaque ARGB color or a tick count.
 */
package cob.chromatic.client.config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public final class ContainerBookConfig {
    /**
     * Resolved once when the class initializes, so the loader must already be running before any
     * member here is touched.
     */
    private static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("container_book.properties");

    public static final String DEFAULT_COLOR = "#00FFFF";
    public static final int DEFAULT_DURATION_SECONDS = 10;
    public static final float DEFAULT_THICKNESS = 3.0F;

    public static final int MIN_DURATION_SECONDS = 1;
    public static final int MAX_DURATION_SECONDS = 3600;
    public static final float MIN_THICKNESS = 0.5F;
    public static final float MAX_THICKNESS = 10.0F;

    /**
     * Process-wide state shared by the screen and every getter caller. Only load, apply and reset
     * change it.
     */
    private static String highlightColor = DEFAULT_COLOR;
    private static int highlightDurationSeconds = DEFAULT_DURATION_SECONDS;
    private static float highlightThickness = DEFAULT_THICKNESS;

    private ContainerBookConfig() {
    }

    public static void load() {
        // With no file yet, the current values are written out. On a first run these are the
        // defaults, so a complete file appears for editing.
        if (!Files.exists(CONFIG_FILE)) {
            save();
            return;
        }

        Properties properties = new Properties();
        try (BufferedReader reader = Files.newBufferedReader(CONFIG_FILE, StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException ignored) {
            reset();
            save();
            return;
        }

        // The color is stored in normalized form, so " 00ff7f" becomes "#00FF7F"; an invalid
        // string becomes the default.
        String color = properties.getProperty("highlight_color", DEFAULT_COLOR);
        Integer parsedColor = parseColor(color);
        if (parsedColor != null) {
            highlightColor = normalizeColor(color);
        } else {
            highlightColor = DEFAULT_COLOR;
        }

        try {
            highlightDurationSeconds = Integer.parseInt(properties.getProperty("highlight_duration_seconds", String.valueOf(DEFAULT_DURATION_SECONDS)));
        } catch (NumberFormatException ignored) {
            highlightDurationSeconds = DEFAULT_DURATION_SECONDS;
        }
        // Out-of-range file values are pulled to the nearest bound rather than rejected, so 0
        // becomes 1 and 7200 becomes 3600.
        highlightDurationSeconds = clamp(highlightDurationSeconds, MIN_DURATION_SECONDS, MAX_DURATION_SECONDS);

        try {
            highlightThickness = Float.parseFloat(properties.getProperty("highlight_thickness", String.valueOf(DEFAULT_THICKNESS)));
        } catch (NumberFormatException ignored) {
            highlightThickness = DEFAULT_THICKNESS;
        }
        // Float.parseFloat accepts "NaN", which clamping cannot bound, so it falls back like any
        // other non-number.
        if (Float.isNaN(highlightThickness)) {
            highlightThickness = DEFAULT_THICKNESS;
        }
        // Infinity survives the NaN check and is clamped here, so "Infinity" loads as 10.0.
        highlightThickness = clamp(highlightThickness, MIN_THICKNESS, MAX_THICKNESS);
    }

    public static void save() {
        Properties properties = new Properties();
        properties.setProperty("highlight_color", highlightColor);
        properties.setProperty("highlight_duration_seconds", String.valueOf(highlightDurationSeconds));
        properties.setProperty("highlight_thickness", String.valueOf(highlightThickness));

        // Write failures are ignored. The in-memory values stay in effect for the session even if
        // the file is not updated.
        try {
            Files.createDirectories(CONFIG_FILE.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(CONFIG_FILE, StandardCharsets.UTF_8)) {
                properties.store(writer, "Container Book Settings");
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Only changes memory and does not save. The new values reach disk only through a later apply
     * or save.
     */
    public static void reset() {
        highlightColor = DEFAULT_COLOR;
        highlightDurationSeconds = DEFAULT_DURATION_SECONDS;
        highlightThickness = DEFAULT_THICKNESS;
    }

    /**
     * All-or-nothing: returns false without touching any field if any of the three strings fails.
     * Unlike load, it rejects out-of-range numbers instead of clamping them.
     */
    public static boolean apply(String color, String duration, String thickness) {
        Integer parsedColor = parseColor(color);
        if (parsedColor == null) {
            return false;
        }

        int parsedDuration;
        try {
            parsedDuration = Integer.parseInt(duration.trim());
        } catch (NumberFormatException ignored) {
            return false;
        }
        if (parsedDuration < MIN_DURATION_SECONDS || parsedDuration > MAX_DURATION_SECONDS) {
            return false;
        }

        float parsedThickness;
        try {
            parsedThickness = Float.parseFloat(thickness.trim());
        } catch (NumberFormatException ignored) {
            return false;
        }
        // NaN must be tested explicitly because every comparison with NaN is false, so the range
        // test alone would let it through.
        if (Float.isNaN(parsedThickness) || Float.isInfinite(parsedThickness) || parsedThickness < MIN_THICKNESS || parsedThickness > MAX_THICKNESS) {
            return false;
        }

        highlightColor = normalizeColor(color);
        highlightDurationSeconds = parsedDuration;
        highlightThickness = parsedThickness;
        // Reached only after all three values validate, so the file never holds a partial update
        // from here.
        save();
        return true;
    }

    public static String getHighlightColorHex() {
        return highlightColor;
    }

    /**
     * Example: "#00FFFF" parses to 0x00FFFF, and OR-ing in full alpha gives 0xFF00FFFF.
     */
    public static int getHighlightColor() {
        Integer rgb = parseColor(highlightColor);
        if (rgb == null) {
            rgb = parseColor(DEFAULT_COLOR);
        }
        return 0xFF000000 | rgb;
    }

    public static int getHighlightDurationTicks() {
        // Uses 20 ticks per second: 10 s gives 200 ticks, and the 3600 s maximum gives 72000, well
        // inside int range.
        return highlightDurationSeconds * 20;
    }

    public static int getHighlightDurationSeconds() {
        return highlightDurationSeconds;
    }

    public static float getHighlightThickness() {
        return highlightThickness;
    }

    /**
     * Accepts surrounding whitespace and one optional '#', then requires exactly six hex digits.
     * It returns the 24-bit RGB value, or null for anything else.
     */
    public static Integer parseColor(String value) {
        if (value == null) {
            return null;
        }
        String color = value.trim();
        if (color.startsWith("#")) {
            color = color.substring(1);
        }
        if (color.length() != 6) {
            return null;
        }
        // parseInt alone would accept a leading sign such as "+12345", so every character is
        // checked as a hex digit first.
        for (int i = 0; i < color.length(); i++) {
            char c = color.charAt(i);
            if (Character.digit(c, 16) == -1) {
                return null;
            }
        }
        try {
            return Integer.parseInt(color, 16);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Expects input that has already passed parseColor, and only reshapes it: "ff8800" becomes
     * "#FF8800". Locale.ROOT keeps the case mapping independent of the user's locale.
     */
    private static String normalizeColor(String value) {
        String color = value.trim();
        if (color.startsWith("#")) {
            color = color.substring(1);
        }
        return "#" + color.toUpperCase(Locale.ROOT);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
