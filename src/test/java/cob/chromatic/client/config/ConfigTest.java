/*
 * Drives the settings screen, opened over the inventory with the mods command, and checks how
 * ContainerBookConfig validates, applies, saves and loads the highlight colour, duration and
 * thickness. Each test starts from the defaults #00FFFF, 10 seconds and 3.0, saved to the
 * properties file, with the screen open, so the file can be compared before and after an action.
 * Rejected input must leave both the live settings and the file as they were.
 */
package cob.chromatic.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cob.chromatic.Client;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    /**
     * Seven backspaces empty any default field: the longest default, #00FFFF, has seven
     * characters.
     */
    private static final String[] CLEAR = {"key backspace", "key backspace", "key backspace", "key backspace", "key backspace", "key backspace", "key backspace"};

    private static Path file() {
        return Client.gameDir().resolve("config/container_book.properties");
    }

    private static String settings() {
        return ContainerBookConfig.getHighlightColorHex() + " " + ContainerBookConfig.getHighlightDurationSeconds() + " " + ContainerBookConfig.getHighlightThickness();
    }

    /** Opens the settings over the inventory and types the value into the field at the given height. */
    private static String typeInto(int fieldY, String value) {
        // The field is focused by a click at x 200; 75 is the height of the colour field.
        Client.run("click 200 " + fieldY);
        Client.run(CLEAR);
        return Client.run("type " + value);
    }

    @BeforeEach
    void openTheSettingsWithTheDefaults() {
        ContainerBookConfig.reset();
        ContainerBookConfig.save();
        Client.run("disconnect", "join settings 1", "inventory", "mods");
    }

    @Test
    void doneSavesTheTypedColourAndReturnsToTheInventory() throws Exception {
        // #ff00 has only four hex digits, so it is not yet a colour and the swatch stays white;
        // typing 00 completes #ff0000, drawn as opaque red #FFFF0000.
        typeInto(75, "#ff00");
        assertTrue(Client.run("draw").contains("fill 340,70 to 360,90 #FFFFFFFF"), "not yet a colour: a white swatch");
        assertTrue(Client.run("type 00", "draw").contains("fill 340,70 to 360,90 #FFFF0000"), "the swatch follows the field");
        // The click at 140 220 is Done; it must also save, so the parent inventory screen is the
        // last thing printed.
        String done = Client.run("click 140 220");

        assertTrue(done.endsWith("screen: InventoryScreen \"Inventory\"\n"), done);
        // The file holds the colour upper-cased, with its # escaped as \#.
        assertTrue(Files.readString(file()).contains("highlight_color=\\#FF0000"), Files.readString(file()));
        // The stored colour carries full alpha: #FF0000 reads back as 0xFFFF0000.
        assertEquals(0xFFFF0000, ContainerBookConfig.getHighlightColor());
    }

    @Test
    void anInvalidValueShowsTheErrorAndChangesNothingAlsoOnEscape() throws Exception {
        String before = Files.readString(file());
        typeInto(125, "0");

        // Escape with an invalid value keeps the screen open, so no screen change is printed, and
        // shows the error text instead.
        String escaped = Client.run("key escape", "draw");
        assertFalse(escaped.contains("screen:"), "the screen stays open: " + escaped);
        assertTrue(escaped.contains("text \"Invalid value. Color: #RRGGBB, duration: 1-3600 seconds, thickness: 0.5-10.\""), escaped);
        // settings() prints the hex colour, whole seconds and the thickness as a decimal, so the
        // defaults read "#00FFFF 10 3.0".
        assertEquals("#00FFFF 10 3.0", settings());
        assertEquals(before, Files.readString(file()));
    }

    @Test
    void everyRejectedValueLeavesTheSettingsUntouched() {
        // Each row breaks one value and keeps the other two valid: a colour without #, with
        // non-hex digits, with - in place of #, or empty; a duration of 0 or 3601, just outside 1
        // to 3600, or empty; a thickness of 0.4 or 10.5, just outside 0.5 to 10, NaN or empty.
        String[][] rejected = {
            {"12345", "10", "3"}, {"#GGGGGG", "10", "3"}, {"-FFFFF", "10", "3"}, {"", "10", "3"},
            {"#00FFFF", "0", "3"}, {"#00FFFF", "3601", "3"}, {"#00FFFF", "", "3"},
            {"#00FFFF", "10", "0.4"}, {"#00FFFF", "10", "10.5"}, {"#00FFFF", "10", "NaN"}, {"#00FFFF", "10", ""}
        };
        for (String[] values : rejected) {
            // apply returns false and changes none of the three settings, even the two valid ones.
            assertFalse(ContainerBookConfig.apply(values[0], values[1], values[2]), String.join(" ", values));
            assertEquals("#00FFFF 10 3.0", settings());
        }
    }

    @Test
    void resetPutsTheDefaultsBackButWritesNothingUntilDone() throws Exception {
        assertTrue(ContainerBookConfig.apply("#123456", "7", "2"));
        Client.run("key escape", "mods");
        // The file as it stands with the screen reopened is the baseline that Reset must leave
        // alone.
        String saved = Files.readString(file());

        // The click at 250 220 is Reset: the fields and the live settings return to the defaults
        // at once.
        String reset = Client.run("click 250 220", "draw");
        assertTrue(reset.contains("text \"#00FFFF\"") && reset.contains("text \"10\"") && reset.contains("text \"3.0\""), reset);
        assertEquals("#00FFFF 10 3.0", settings());
        assertEquals(saved, Files.readString(file()));

        Client.run("click 140 220");
        // Only Done, at 140 220, writes the defaults to the file.
        assertTrue(Files.readString(file()).contains("highlight_duration_seconds=10"));
    }

    @Test
    void loadingFallsBackOrClampsEachEntryOnItsOwn() throws Exception {
        // Each broken entry falls back to its own default; none of them stops the others from
        // loading.
        Files.writeString(file(), "highlight_color=zzz\nhighlight_duration_seconds=abc\nhighlight_thickness=NaN\n");
        ContainerBookConfig.load();
        assertEquals("#00FFFF 10 3.0", settings());

        // abc123 without # is read as #ABC123, 5000 seconds is clamped down to 3600 and 0.1 up to
        // 0.5.
        Files.writeString(file(), "highlight_color= abc123\nhighlight_duration_seconds=5000\nhighlight_thickness=0.1\n");
        ContainerBookConfig.load();
        assertEquals("#ABC123 3600 0.5", settings());

        // Loading with no file writes one from the current settings, which still hold #ABC123 from
        // the load before.
        Files.delete(file());
        ContainerBookConfig.load();
        assertTrue(Files.readString(file()).contains("highlight_color=\\#ABC123"), "a missing file is written");
    }
}
