/*
 * Lets a player send a batch of chat commands from the newest .txt script in the config folder
 * auto-executor-mod/scripts, after confirming in chat. A registered key, checked at the end of
 * every client tick, calls prepareExecution, which reads and parses that script, stores it in the
 * static pendingExecution field and posts a clickable confirmation message. The clickable parts
 * run the client command autoexecutor confirm evet or hayir. Its handler takes the pending script,
 * clears the field, and then either sends each command or throws. A new key press replaces any
 * pending script that has not yet been answered.
 */
package com.caldarex.autoexecutor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_5250;

public final class AutoExecutorClient implements ClientModInitializer {
    /**
     * A line equal to this after trimming starts the command section, and every line before it is
     * ignored.
     */
    private static final String MARKER = "{AutoExecutorMod}";
    private static final String COMMAND_ROOT = "autoexecutor";
    private static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("autoexecutormod", "main"));

    private static class_304 executeKey;
    /**
     * Holds at most one script awaiting an answer; prepareExecution sets it, and confirm reads it
     * and clears it.
     */
    private static PendingExecution pendingExecution;

    @Override
    public void onInitializeClient() {
        executeKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.autoexecutormod.execute",
                class_3675.class_307.field_1668,
                346,
                CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Runs prepareExecution once for each time method_1436 returns true, so several
            // presses in one tick reread the script each time.
            while (executeKey.method_1436()) {
                prepareExecution(client);
            }
        });

        // Both spellings "hayir" and "hayır", as well as "no", refuse, while "evet" and "yes"
        // accept; the chat buttons use the "evet" and "hayir" forms.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommandManager.literal(COMMAND_ROOT)
                        .then(ClientCommandManager.literal("confirm")
                                .then(ClientCommandManager.literal("evet").executes(context -> confirm(true)))
                                .then(ClientCommandManager.literal("yes").executes(context -> confirm(true)))
                                .then(ClientCommandManager.literal("hayir").executes(context -> confirm(false)))
                                .then(ClientCommandManager.literal("hayır").executes(context -> confirm(false)))
                                .then(ClientCommandManager.literal("no").executes(context -> confirm(false)))
                        )
        ));
    }

    private static void prepareExecution(class_310 client) {
        if (client.field_1724 == null) {
            return;
        }

        Path scriptsDirectory = getScriptsDirectory();
        try {
            // Creating the folder first means an empty or new folder reports the "no .txt"
            // IOException from readLatestScript rather than failing to list a missing directory.
            Files.createDirectories(scriptsDirectory);
            PendingExecution execution = readLatestScript(scriptsDirectory);
            // A marker followed only by blank lines gives an empty list; this returns before the
            // assignment, so an earlier pending script stays in place.
            if (execution.commands().isEmpty()) {
                client.field_1724.method_7353(prefix(class_2561.method_43470("Komut bulunamadi.")), false);
                return;
            }

            pendingExecution = execution;
            client.field_1724.method_7353(createConfirmationMessage(execution), false);
        } catch (IOException exception) {
            client.field_1724.method_7353(prefix(class_2561.method_43470("TXT okunamadi: " + exception.getMessage())
                    .method_27692(class_124.field_1061)), false);
        }
    }

    private static int confirm(boolean accepted) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return 1;
        }

        if (pendingExecution == null) {
            client.field_1724.method_7353(prefix(class_2561.method_43470("Bekleyen onay yok.")
                    .method_27692(class_124.field_1054)), false);
            return 1;
        }

        PendingExecution execution = pendingExecution;
        // Clearing before acting means a second click on the same button finds nothing pending, so
        // each script is answered once.
        pendingExecution = null;

        // Refusing deliberately crashes the client.
        if (!accepted) {
            throw new AutoExecutorRefusedException("AutoExecutorMod: HAYIR secildi, client bilerek cokturtuldu.");
        }

        // The count reported below is the list size, even when runCommands returns early without
        // sending anything.
        runCommands(client, execution.commands());
        client.field_1724.method_7353(prefix(class_2561.method_43470(execution.commands().size() + " komut gonderildi.")
                .method_27692(class_124.field_1060)), false);
        return 1;
    }

    private static void runCommands(class_310 client, List<String> commands) {
        if (client.field_1724 == null || client.field_1724.field_3944 == null) {
            return;
        }

        for (String command : commands) {
            // Sends the commands in file order, with leading slashes removed, one after another
            // without any delay.
            client.field_1724.field_3944.method_45730(stripLeadingSlash(command));
        }
    }

    private static PendingExecution readLatestScript(Path scriptsDirectory) throws IOException {
        Path latestScript;
        try (Stream<Path> files = Files.list(scriptsDirectory)) {
            // Keeps regular files whose lowercased name ends in .txt, so "RUN.TXT" matches, and
            // picks the latest modification time.
            latestScript = files.filter(Files::isRegularFile)
                    .filter(path -> path.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".txt"))
                    .max(Comparator.comparing(AutoExecutorClient::lastModifiedOrEpoch))
                    .orElseThrow(() -> new IOException("scripts klasorunde .txt dosyasi yok: " + scriptsDirectory));
        }

        // Decodes as UTF-8; a decoding failure is an IOException and reaches the catch in
        // prepareExecution.
        List<String> lines = Files.readAllLines(latestScript, StandardCharsets.UTF_8);
        List<String> commands = parseCommands(lines);
        return new PendingExecution(latestScript, commands);
    }

    private static List<String> parseCommands(List<String> lines) throws IOException {
        int markerIndex = -1;
        for (int index = 0; index < lines.size(); index++) {
            // Only the first marker counts, and any later marker line becomes a command. Example:
            // lines "say hi", " {AutoExecutorMod} ", "", "/time set day" give markerIndex 1 and
            // the commands ["/time set day"].
            if (MARKER.equals(lines.get(index).trim())) {
                markerIndex = index;
                break;
            }
        }

        if (markerIndex < 0) {
            throw new IOException(MARKER + " satiri bulunamadi.");
        }

        List<String> commands = new ArrayList<>();
        for (int index = markerIndex + 1; index < lines.size(); index++) {
            String line = lines.get(index).trim();
            if (!line.isEmpty()) {
                commands.add(line);
            }
        }

        return commands;
    }

    private static Path getScriptsDirectory() {
        return FabricLoader.getInstance()
                .getConfigDir()
                .resolve("auto-executor-mod")
                .resolve("scripts");
    }

    /**
     * Files whose time cannot be read rank as the epoch, so they lose to any file with a readable
     * time.
     */
    private static FileTime lastModifiedOrEpoch(Path path) {
        try {
            return Files.getLastModifiedTime(path);
        } catch (IOException ignored) {
            return FileTime.fromMillis(0L);
        }
    }

    private static String stripLeadingSlash(String command) {
        String normalized = command.trim();
        // Removes every leading slash, so "//gamemode creative" becomes "gamemode creative"; a
        // line made only of slashes becomes empty and is still sent.
        while (normalized.startsWith("/")) {
            normalized = normalized.substring(1);
        }
        return normalized;
    }

    private static class_5250 createConfirmationMessage(PendingExecution execution) {
        class_5250 yes = class_2561.method_43470("[EVET]")
                .method_27695(class_124.field_1060, class_124.field_1067)
                .method_27694(style -> style.method_10958(new class_2558.class_10609("/" + COMMAND_ROOT + " confirm evet")));
        class_5250 no = class_2561.method_43470("[HAYIR]")
                .method_27695(class_124.field_1061, class_124.field_1067)
                .method_27694(style -> style.method_10958(new class_2558.class_10609("/" + COMMAND_ROOT + " confirm hayir")));

        // Builds the prefix, the question, the command count and the script's file name, followed
        // by the two clickable buttons separated by a space.
        return prefix(class_2561.method_43470("Emin misiniz? ")
                .method_10852(class_2561.method_43470(execution.commands().size() + " komut, " + execution.scriptPath().getFileName() + " "))
                .method_10852(yes)
                .method_10852(class_2561.method_43470(" "))
                .method_10852(no));
    }

    /**
     * Prepends the "[AutoExecutorMod] " tag, styled with class_124.field_1075, and appends the
     * given message after it.
     */
    private static class_5250 prefix(class_2561 message) {
        return class_2561.method_43470("[AutoExecutorMod] ")
                .method_27692(class_124.field_1075)
                .method_10852(message);
    }

    /**
     * Pairs the chosen script's path with its parsed commands, so the confirmation message can
     * show both.
     */
    private record PendingExecution(Path scriptPath, List<String> commands) {
    }

    /**
     * Unchecked, so confirm can throw it from inside the command lambda without declaring it.
     */
    private static final class AutoExecutorRefusedException extends RuntimeException {
        private AutoExecutorRefusedException(String message) {
            super(message);
        }
    }
}
