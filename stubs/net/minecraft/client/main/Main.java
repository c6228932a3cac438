// Stand-in for the game's start: loads the client entrypoint of fabric.mod.json, then turns console lines into key presses, client commands and ticks.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_7157;
import net.minecraft.class_746;

public final class Main {
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();

    /**
     * Unlike the game's main, which parses launch options and opens the client, this ignores its
     * arguments and reads console lines.
     */
    public static void main(String[] args) throws Exception {
        start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            handle(line);
        }
    }

    public static void start() throws Exception {
        String descriptor;
        try (InputStream stream = Main.class.getResourceAsStream("/fabric.mod.json")) {
            descriptor = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher entrypoint = Pattern.compile("\"client\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(descriptor);
        entrypoint.find();
        ((ClientModInitializer) Class.forName(entrypoint.group(1)).getConstructor().newInstance()).onInitializeClient();
        // Registration runs once here, whereas Fabric fires this event each time the client joins
        // a world.
        ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, new class_7157());
        class_310.method_1551().field_1724 = new class_746(new class_634());
    }

    public static void handle(String line) {
        if (line.equals("key")) {
            KeyBindingHelper.KEY_BINDINGS.forEach(class_304::press);
        } else if (line.startsWith("/")) {
            DISPATCHER.execute(line.substring(1), new FabricClientCommandSource());
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551());
    }
}
