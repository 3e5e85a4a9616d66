// Stand-in for Minecraft's own item stack: its id, count and display name, saved as NBT.
package net.minecraft.server.v1_8_R3;

public class ItemStack {
	private final String id;
	private final int count;
	private final String name;

	public ItemStack(String id, int count, String name) {
		this.id = id;
		this.count = count;
		this.name = name;
	}

	public NBTTagCompound save(NBTTagCompound tag) {
		tag.setString("id", id);
		tag.setByte("Count", (byte) count);
		if (name != null) {
			NBTTagCompound display = new NBTTagCompound();
			display.setString("Name", name);
			NBTTagCompound extra = new NBTTagCompound();
			extra.set("display", display);
			tag.set("tag", extra);
		}
		return tag;
	}
}
