// Stand-in for the client player: prints chat messages and keeps them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 {
    public final List<String> messages = new ArrayList<>();
    public final class_634 field_3944;

    public class_746(class_634 connection) {
        field_3944 = connection;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message.toString());
        System.out.println(message);
    }
}
