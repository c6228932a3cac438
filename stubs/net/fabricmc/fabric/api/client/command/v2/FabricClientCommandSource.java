// Stand-in for the loader API's client command source.
package net.fabricmc.fabric.api.client.command.v2;

public class FabricClientCommandSource {
}
