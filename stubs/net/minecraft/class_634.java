// Stand-in for the client's server connection: prints the commands sent and keeps them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_634 {
    public final List<String> sent = new ArrayList<>();

    public void method_45730(String command) {
        sent.add(command);
        System.out.println("> " + command);
    }
}
