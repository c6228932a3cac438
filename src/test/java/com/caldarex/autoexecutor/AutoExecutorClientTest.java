package com.caldarex.autoexecutor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AutoExecutorClientTest {
    @TempDir
    Path gameDir;
    private Path scripts;
    private class_746 player;

    @BeforeAll
    static void startGame() throws Exception {
        // Runs once for the class and creates the single player, so its message and sent lists
        // carry over between tests and are cleared before each one.
        Main.start();
    }

    @BeforeEach
    void useOwnGameDir() {
        System.setProperty("gameDir", gameDir.toString());
        scripts = gameDir.resolve("config/auto-executor-mod/scripts");
        player = class_310.method_1551().field_1724;
        player.messages.clear();
        player.field_3944.sent.clear();
    }

    private void script(String name, String text, long modifiedMillis) throws IOException {
        Files.createDirectories(scripts);
        // Explicit modification times make the choice of the newest script independent of write
        // order.
        Files.setLastModifiedTime(Files.writeString(scripts.resolve(name), text), FileTime.fromMillis(modifiedMillis));
    }

    @Test
    void keyHoldsNewestScriptAndYesSendsItOnce() throws IOException {
        script("old.txt", "{AutoExecutorMod}\nsay old\n", 1000);
        // The expected result keeps only the lines after the first marker, trimmed and with
        // leading slashes dropped. The blank line is skipped, and the second marker is sent as a
        // command. newer.log is skipped even though it is newest.
        script("new.txt", "say before\n{AutoExecutorMod}\n/say hi\n\n  //time set day \n{AutoExecutorMod}\n", 2000);
        script("newer.log", "{AutoExecutorMod}\nsay log\n", 3000);

        Main.handle("key");
        Main.handle("/autoexecutor confirm yes");
        // Nothing is pending any more, so this only adds the no-pending message.
        Main.handle("/autoexecutor confirm evet");

        assertEquals(List.of("say hi", "time set day", "{AutoExecutorMod}"), player.field_3944.sent);
        assertEquals(List.of("[AutoExecutorMod] Emin misiniz? 3 komut, new.txt [EVET](/autoexecutor confirm evet) "
                        + "[HAYIR](/autoexecutor confirm hayir)",
                "[AutoExecutorMod] 3 komut gonderildi.",
                "[AutoExecutorMod] Bekleyen onay yok."), player.messages);
    }

    @Test
    void noDropsHeldCommandsAndCrashes() throws IOException {
        script("a.txt", "{AutoExecutorMod}\nsay hi\n", 1000);
        Main.handle("key");

        RuntimeException crash = assertThrows(RuntimeException.class, () -> Main.handle("/autoexecutor confirm hayır"));
        assertEquals("AutoExecutorMod: HAYIR secildi, client bilerek cokturtuldu.", crash.getMessage());
        Main.handle("/autoexecutor confirm yes");

        assertEquals(List.of(), player.field_3944.sent);
        // Index 0 holds the confirmation prompt.
        assertEquals("[AutoExecutorMod] Bekleyen onay yok.", player.messages.get(1));
    }

    @Test
    void missingScriptMarkerOrCommandsEachSaySo() throws IOException {
        // No scripts folder exists yet, which gives the first message.
        Main.handle("key");
        script("a.txt", "say hi\n", 1000);
        Main.handle("key");
        // The same file and time are rewritten with a marker that is followed only by blanks.
        script("a.txt", "say hi\n{AutoExecutorMod}\n \n", 1000);
        Main.handle("key");

        assertEquals(List.of("[AutoExecutorMod] TXT okunamadi: scripts klasorunde .txt dosyasi yok: " + scripts,
                "[AutoExecutorMod] TXT okunamadi: {AutoExecutorMod} satiri bulunamadi.",
                "[AutoExecutorMod] Komut bulunamadi."), player.messages);
    }
}
