package cob.chromatic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/**
 * Starts the stand-in client once for the whole test run, in a fresh game directory, and runs its
 * commands as a user would pipe them in, returning what it printed.
 */
public final class Client {
    private static Path gameDir;

    private Client() {
    }

    public static synchronized Path gameDir() {
        if (gameDir == null) {
            try {
                gameDir = Files.createTempDirectory(Path.of("target"), "game");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Main.boot(gameDir);
        }
        return gameDir;
    }

    public static String run(String... commands) {
        return printedBy(() -> {
            for (String command : commands) Main.execute(command);
        });
    }

    /** What the action printed, which is also passed on to the console. */
    public static <E extends Exception> String printedBy(Action<E> action) throws E {
        gameDir();
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        String output = printed.toString(StandardCharsets.UTF_8);
        console.print(output);
        return output;
    }

    public interface Action<E extends Exception> {
        void run() throws E;
    }

    public static Minecraft minecraft() {
        gameDir();
        return Minecraft.getInstance();
    }
}
