// Stand-in for Minecraft's Player (not served by any registry): a named player with an inventory, experience levels, abilities and a permission level; chat sent to it is printed as "[chat] text" lines.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    protected final Inventory inventory;
    protected final Abilities abilities;
    protected final ItemCooldowns cooldowns;
    protected int permissionLevel;
    public int experienceLevel;

    protected Player(Level level, GameProfile gameProfile) {
        super(level, gameProfile.id());
        this.gameProfile = gameProfile;
        this.inventory = new Inventory(this);
        this.abilities = new Abilities();
        this.cooldowns = new ItemCooldowns();
    }

    /** A view of another player (the client's copy) that shares its profile, inventory, abilities, cooldowns and attachments. */
    protected Player(Player shared) {
        super(shared.level, shared.uuid);
        this.gameProfile = shared.gameProfile;
        this.inventory = shared.inventory;
        this.abilities = shared.abilities;
        this.cooldowns = shared.cooldowns;
        this.attachments = shared.attachments;
    }

    public abstract boolean isSpectator();

    public abstract boolean isCreative();

    public GameProfile getGameProfile() {
        return this.gameProfile;
    }

    public Component getName() {
        return Component.literal(this.gameProfile.name());
    }

    public String getScoreboardName() {
        return this.gameProfile.name();
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public Abilities getAbilities() {
        return this.abilities;
    }

    public ItemCooldowns getCooldowns() {
        return this.cooldowns;
    }

    /** Creative players pay nothing: their abilities let them build without using up items. */
    public boolean hasInfiniteMaterials() {
        return this.abilities.instabuild;
    }

    /** Level 0 is a plain player, 2 a gamemaster (operator), 4 the server owner. */
    public PermissionSet permissions() {
        return PermissionSet.forLevel(this.permissionLevel);
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    /** Negative amounts take levels away, down to 0. */
    public void giveExperienceLevels(int levels) {
        this.experienceLevel = Math.max(0, this.experienceLevel + levels);
    }

    public int totalExperience;
    /** Points toward the next level, as a fraction of getXpNeededForNextLevel(). */
    public float experienceProgress;

    /** Adds points (negative amounts take them away, down to 0); full bars raise the level. */
    public void giveExperiencePoints(int points) {
        this.totalExperience = Math.max(0, this.totalExperience + points);
        this.experienceProgress += (float) points / this.getXpNeededForNextLevel();
        while (this.experienceProgress >= 1.0F) {
            this.experienceProgress = (this.experienceProgress - 1.0F) * this.getXpNeededForNextLevel();
            this.experienceLevel++;
            this.experienceProgress /= this.getXpNeededForNextLevel();
        }
        this.experienceProgress = Math.max(0.0F, this.experienceProgress);
    }

    public int getXpNeededForNextLevel() {
        return this.experienceLevel >= 30 ? 112 + (this.experienceLevel - 30) * 9
                : this.experienceLevel >= 15 ? 37 + (this.experienceLevel - 15) * 5 : 7 + this.experienceLevel * 2;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return this.inventory.getItem(hand == InteractionHand.MAIN_HAND ? this.inventory.getSelectedSlot() : Inventory.SLOT_OFFHAND);
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[chat] " + message.getString());
    }

    public void displayClientMessage(Component message, boolean overlay) {
        System.out.println("[chat] " + message.getString());
    }
}
