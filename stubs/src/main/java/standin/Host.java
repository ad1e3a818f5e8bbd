// Stand-in host (not a part of Minecraft, Forge or Fabric): does the loaders' part headless, then
// reads lines from stdin; "/..." lines are commands run as the player, plain verbs are what a player
// does in game and call the mods' own code paths.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;
import com.mojang.authlib.GameProfile;
import com.soltevan.modonomicon.Modonomicon;
import com.soltevan.modonomicon.bookstate.BookVisualStateManager;
import com.soltevan.modonomicon.client.gui.BookGuiManager;
import com.soltevan.modonomicon.client.gui.book.entry.BookEntryScreen;
import com.soltevan.modonomicon.data.BookDataManager;
import com.soltevan.modonomicon.datagen.DemoDatagen;
import com.soltevan.modonomicon.networking.CompleteResearchStageMessage;
import com.soltevan.modonomicon.networking.PerformResearchActionMessage;
import com.soltevan.modonomicon.platform.Services;
import com.soltevan.modonomicon.registry.TriggerTypeRegistry;
import com.soltevan.modonomicon.research.ResearchServices;
import com.soltevan.modonomicon.research.data.ResearchDataManager;
import com.soltevan.modonomicon.research.hook.IdentifierContext;
import com.soltevan.modonomicon.research.state.ResearchStateManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.gametest.framework.GameTestRegistry;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.fml.common.Mod;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class Host {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerPlayer player;
    public final List<Object> mods = new ArrayList<>();
    private CompoundTag saved = new CompoundTag();
    private JsonObject savedAttachments = new JsonObject();

    private Host() {
        this.player = new ServerPlayer(this.server, this.server.overworld(), new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player"));
    }

    public static void main(String[] args) throws Exception {
        Host host = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("> ready: type /commands or verbs (help, quit)");
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.equals("quit")) {
                break;
            }
            if (!line.isEmpty()) {
                System.out.println("> " + line);
                host.run(line);
            }
        }
    }

    /** Starts both mods as their loaders would, creates the server with one operator player. */
    public static Host start() throws Exception {
        Host host = new Host();
        host.constructForgeMods();
        host.callFabricEntrypoints("main");
        host.loadData();
        host.player.setPermissionLevel(4);
        host.join(host.player);
        // The player's client joins: its local player mirrors the server player.
        Minecraft.getInstance().player = new LocalPlayer(host.player);
        Commands commands = host.server.getCommands();
        // Commands are always registered with the DEDICATED selection, even though a client is
        // also started, whereas a real single-player world runs an integrated server and passes
        // INTEGRATED, so commands limited to one environment register differently here.
        CommandRegistrationCallback.EVENT.invoker().register(commands.getDispatcher(), new CommandBuildContext(), Commands.CommandSelection.DEDICATED);
        host.applyMixins("modonomicon.mixins.json");
        host.callFabricEntrypoints("client");
        // Forge's client setup of the book mod.
        Modonomicon.initClient();
        Minecraft.getInstance().setScreen(new TitleScreen());
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(Minecraft.getInstance());
        drawScreen();
        return host;
    }

    /**
     * A player joins: the server places them, their client connects, and their research is
     * evaluated and sent to their client with their book view.
     */
    public void join(ServerPlayer player) {
        this.server.getPlayerList().placeNewPlayer(player);
        Services.NETWORK.connect(this.server, player);
        ResearchStateManager.get().reevaluate(player);
        ResearchStateManager.get().syncFor(player);
        BookVisualStateManager.get().syncFor(player);
    }

    /** Draws the client's current screen once, as a frame would; headless its text is printed. */
    private static void drawScreen() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null) {
            System.out.println("[host] screen " + screen.getClass().getSimpleName() + ":");
            screen.extractRenderState(new GuiGraphicsExtractor(), 0, 0, 0);
        }
    }

    /** Constructs the @Mod class of each mod that mods.toml names. */
    private void constructForgeMods() throws Exception {
        // Mod classes are found here only through entrypoint= lines in mods.toml, whereas Forge
        // finds them by scanning loaded classes for the @Mod annotation, so a class that carries
        // @Mod but is not named on such a line is never constructed.
        String toml = resource("META-INF/mods.toml");
        for (String line : toml.split("\n")) {
            if (line.startsWith("entrypoint=")) {
                Class<?> type = Class.forName(line.substring(line.indexOf('"') + 1, line.lastIndexOf('"')));
                Mod mod = type.getAnnotation(Mod.class);
                Object instance = type.getDeclaredConstructor().newInstance();
                this.mods.add(instance);
                System.out.println("[host] forge: constructed mod " + mod.value() + " (" + type.getName() + ")");
            }
        }
    }

    /** Registers fabric.mod.json's entrypoints and runs those of the given key. */
    private void callFabricEntrypoints(String key) throws IOException {
        JsonObject json = JsonParser.parseString(resource("fabric.mod.json")).getAsJsonObject();
        FabricLoader loader = FabricLoader.getInstance();
        if (key.equals("main")) {
            loader.registerMod(json.get("id").getAsString());
            // The id modonomicon is always registered as loaded, whatever fabric.mod.json lists,
            // whereas the Fabric loader registers only the mods it actually finds.
            loader.registerMod("modonomicon");
            for (var entry : json.getAsJsonObject("entrypoints").entrySet()) {
                for (JsonElement className : entry.getValue().getAsJsonArray()) {
                    loader.registerEntrypoint(entry.getKey(), className.getAsString());
                }
            }
            for (ModInitializer init : loader.getEntrypoints("main", ModInitializer.class)) {
                init.onInitialize();
            }
        } else {
            for (ClientModInitializer init : loader.getEntrypoints("client", ClientModInitializer.class)) {
                init.onInitializeClient();
            }
        }
        System.out.println("[host] fabric: " + json.get("id").getAsString() + " " + key + " entrypoints called");
    }

    /**
     * A resource reload: hands the research files under data/<namespace>/modonomicon/research/ to
     * the research data manager (named <namespace>:<path>) and lets the book data manager read the
     * books.
     */
    public void loadData() throws Exception {
        Map<Identifier, JsonElement> research = new TreeMap<>();
        String folder = "/" + ResearchDataManager.FOLDER + "/";
        for (var file : BookDataManager.dataFiles(Host.class.getClassLoader()).entrySet()) {
            String rel = file.getKey();
            int at = rel.indexOf(folder);
            if (at > 0) {
                try {
                    // When two data files map to the same id, the first one that dataFiles lists
                    // is kept and later ones are dropped. A real resource reload instead takes the
                    // file from the pack with the highest priority.
                    research.putIfAbsent(Identifier.fromNamespaceAndPath(rel.substring(0, at),
                            rel.substring(at + folder.length(), rel.length() - ".json".length())),
                            JsonParser.parseString(Files.readString(file.getValue())));
                } catch (JsonParseException e) {
                    System.out.println("[host] skipping data file " + rel + ": " + e.getMessage());
                }
            }
        }
        ResearchDataManager.get().load(research);
        BookDataManager.get().load();
    }

    /** Runs the registered game tests (of one group, or all), printing each as passed or failed. */
    public int runGameTests(String group) {
        int failed = 0;
        for (GameTestRegistry.Registered test : GameTestRegistry.all()) {
            if (group == null || group.equals(test.group())) {
                GameTestHelper helper = new GameTestHelper(this.server.overworld());
                String result;
                try {
                    test.function().accept(helper);
                    result = helper.hasSucceeded() ? "passed" : "failed: did not succeed";
                } catch (RuntimeException | AssertionError e) {
                    result = "failed: " + e.getMessage();
                }
                failed += result.equals("passed") ? 0 : 1;
                System.out.println("[gametest] " + test.group() + "." + test.name() + " " + result);
            }
        }
        return failed;
    }

    /**
     * Applies the @Inject(HEAD) handlers of the mixin config to the stand-in useItem, calling each
     * handler on an instance of an empty concrete subclass of the mixin class.
     */
    private void applyMixins(String config) throws Exception {
        JsonObject json = JsonParser.parseString(resource(config)).getAsJsonObject();
        String pkg = json.get("package").getAsString();
        for (JsonElement name : json.getAsJsonArray("mixins")) {
            Class<?> mixin = Class.forName(pkg + "." + name.getAsString());
            Object target = concreteInstance(mixin);
            for (Method method : mixin.getDeclaredMethods()) {
                Inject inject = method.getAnnotation(Inject.class);
                // Only handlers injected at HEAD of a target method whose name begins with
                // useItem( are wired up, each one called by reflection from a hook list. The Mixin
                // library instead rewrites the target class's bytecode and honours every injection
                // point and target it names, so handlers of any other kind are never run here.
                if (inject != null && inject.method()[0].startsWith("useItem(") && inject.at()[0].value().equals("HEAD")) {
                    method.setAccessible(true);
                    ServerPlayerGameMode.USE_ITEM_HEAD_HOOKS.add((mode, player, level, stack, hand, cir) -> invoke(method, target, player, level, stack, hand, cir));
                    System.out.println("[host] mixin: " + mixin.getSimpleName() + "." + method.getName() + " injected at HEAD of useItem");
                }
            }
        }
    }

    private static void invoke(Method method, Object target, Object... args) {
        try {
            method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mixin handler " + method.getName() + " failed", e.getCause() != null ? e.getCause() : e);
        }
    }

    /**
     * Each handler runs on an instance of a generated empty subclass of the mixin class, whereas
     * Mixin merges handlers into the target class so that this is the target object; code in a
     * handler that casts this to the target type would fail here.
     */
    private static Object concreteInstance(Class<?> mixin) throws Exception {
        String superName = Type.getInternalName(mixin);
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, superName + "$Applied", null, superName, null);
        var init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        init.visitCode();
        init.visitVarInsn(Opcodes.ALOAD, 0);
        init.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", "()V", false);
        init.visitInsn(Opcodes.RETURN);
        init.visitMaxs(0, 0);
        init.visitEnd();
        writer.visitEnd();
        Class<?> applied = MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(writer.toByteArray());
        return applied.getDeclaredConstructor().newInstance();
    }

    /** Runs one input line: a command as the player, or a verb. */
    public void run(String line) {
        try {
            if (line.startsWith("/")) {
                this.server.getCommands().performPrefixedCommand(this.player.createCommandSourceStack(), line);
                return;
            }
            String[] a = line.split("\\s+");
            switch (a[0]) {
                case "give" -> {
                    ItemStack stack = Items.stack(Identifier.parse(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1);
                    System.out.println("[host] gave " + stack);
                    ItemStack acquired = stack.copy();
                    this.player.getInventory().add(stack);
                    // Receiving an item: what the game's pickup / inventory-changed events report.
                    this.printResearch(ResearchServices.hooks().onItemAcquired(this.player, acquired));
                }
                case "craft" -> {
                    ItemStack stack = Items.stack(Identifier.parse(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1);
                    System.out.println("[host] crafted " + stack);
                    // Taking a crafting result: the game reports the crafted stack, then it enters the inventory.
                    this.printResearch(ResearchServices.hooks().onItemCrafted(this.player, stack.copy()));
                    this.player.getInventory().add(stack);
                }
                // Earning an advancement: what the game's advancement-earned event reports.
                case "advancement" -> this.printResearch(ResearchServices.hooks().trigger(TriggerTypeRegistry.ADVANCEMENT, this.player, new IdentifierContext(Identifier.parse(a[1]))));
                case "levels" -> {
                    this.player.giveExperienceLevels(Integer.parseInt(a[1]));
                    System.out.println("[host] levels now " + this.player.experienceLevel);
                }
                case "gamemode" -> this.player.setGameMode(GameType.valueOf(a[1].toUpperCase(Locale.ROOT)));
                case "use" -> {
                    ItemStack stack = this.player.getItemInHand(InteractionHand.MAIN_HAND);
                    System.out.println("[host] use " + stack + " -> "
                            + this.player.gameMode.useItem(this.player, this.player.level(), stack, InteractionHand.MAIN_HAND));
                }
                case "perform" -> Services.NETWORK.sendToServer(new PerformResearchActionMessage(Identifier.parse(a[1]), Identifier.parse(a[2])));
                case "complete" -> Services.NETWORK.sendToServer(new CompleteResearchStageMessage(Identifier.parse(a[1])));
                case "state" -> System.out.println("[host] research state: " + ResearchStateManager.get().getStateFor(this.player));
                case "save" -> {
                    this.saved = ResearchStateManager.get().save();
                    this.savedAttachments = this.player.saveAttachments();
                    System.out.println("[host] saved research state and player attachments");
                }
                case "load" -> {
                    ResearchStateManager.get().load(this.saved);
                    this.player.loadAttachments(this.savedAttachments);
                    ResearchStateManager.get().syncFor(this.player);
                    System.out.println("[host] loaded research state and player attachments");
                }
                case "book" -> {
                    var book = BookDataManager.get().getBook(Identifier.parse(a[1]));
                    System.out.println(book == null ? "[host] no book " + a[1] : String.join("\n", book.describe(this.player)));
                }
                case "open" -> {
                    BookGuiManager.get().openEntry(Identifier.parse(a[1]), Identifier.parse(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 0);
                    printEntryScreen();
                }
                case "click" -> {
                    if (!(Minecraft.getInstance().screen instanceof BookEntryScreen screen)) {
                        clickButton(Integer.parseInt(a[1]));
                        return;
                    }
                    MouseButtonEvent click;
                    if (a[1].equals("complete")) {
                        var buttons = screen.getCompleteButtonClicks();
                        if (buttons.isEmpty()) {
                            System.out.println("[host] no complete button on the open screen");
                            return;
                        }
                        click = buttons.get(0);
                    } else {
                        var slots = screen.getShownSlots();
                        int n = Integer.parseInt(a[1]);
                        if (n < 1 || n > slots.size()) {
                            System.out.println("[host] no row " + n + " on the open screen");
                            return;
                        }
                        // A click in the middle of the row's slot, as the player would click it.
                        var slot = slots.get(n - 1);
                        click = new MouseButtonEvent(slot.x() + slot.width() / 2.0, slot.y() + slot.height() / 2.0, 0);
                    }
                    String before = ResearchStateManager.get().getStateFor(this.player).toString();
                    boolean handled = screen.mouseClicked(click, false);
                    System.out.println("[host] clicked " + (a[1].equals("complete") ? "complete" : "row " + a[1]) + (!handled ? ": nothing happens"
                            : before.equals(ResearchStateManager.get().getStateFor(this.player).toString()) ? ": research unchanged" : ": research changed"));
                    printEntryScreen();
                }
                case "datagen" -> {
                    for (Path file : DemoDatagen.run(Path.of(a[1]), "modonomicon")) {
                        System.out.println("[datagen] wrote " + file);
                    }
                }
                case "gametest" -> System.out.println("[host] game tests failed: " + this.runGameTests(a.length > 1 ? a[1] : null));
                case "help" -> System.out.println("verbs: /<command>, give <item> [count], craft <item> [count], advancement <id>, levels <n>, gamemode <survival|creative>, use, perform <node> <fact>, complete <node>, state, save, load, book <id>, open <book> <entry> [page], click <row|complete|button>, datagen <dir>, gametest [group], quit");
                default -> System.out.println("[host] unknown verb: " + a[0]);
            }
        } catch (RuntimeException | IOException e) {
            System.out.println("[host] error: " + e);
        }
    }

    /** Presses the n-th button of the open screen, as the player would click it, then draws the screen again. */
    private static void clickButton(int n) {
        Screen screen = Minecraft.getInstance().screen;
        List<AbstractButton> buttons = screen == null ? List.of() : screen.children().stream()
                .filter(AbstractButton.class::isInstance).map(AbstractButton.class::cast).toList();
        if (n < 1 || n > buttons.size()) {
            System.out.println("[host] no button " + n + " on the open screen");
            return;
        }
        System.out.println("[host] clicked " + buttons.get(n - 1).getMessage().getString());
        buttons.get(n - 1).onPress();
        drawScreen();
    }

    /**
     * Draws the open entry screen after a client tick, then hovers each scholarship row in turn and
     * prints the tooltip it shows.
     */
    private static void printEntryScreen() {
        Minecraft.getInstance().tick();
        if (!(Minecraft.getInstance().screen instanceof BookEntryScreen screen)) {
            System.out.println("[host] no entry screen open");
            return;
        }
        drawScreen();
        var slots = screen.getShownSlots();
        for (int i = 0; i < slots.size(); i++) {
            var slot = slots.get(i);
            var row = slot.row();
            System.out.println("[host] row " + (i + 1) + ": " + row.title().getString() + " " + row.icons().stream()
                    .map(icon -> icon.stack() != null ? String.valueOf(icon.stack()) : String.valueOf(icon.bookIcon())).toList()
                    + (row.met() ? " [met]" : "") + (row.action() != null ? " [clickable]" : ""));
            screen.extractRenderState(new GuiGraphicsExtractor() {
                @Override
                public void text(Font font, String text, int x, int y, int color, boolean shadow) {
                }

                @Override
                public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
                    // Red lines (what is missing) are marked, as colour does not print.
                    lines.forEach(line -> System.out.println("    " + (Integer.valueOf(ChatFormatting.RED.getColor()).equals(line.getStyle().getColor()) ? "(red) " : "") + line.getString()));
                }
            }, slot.x() + slot.width() / 2, slot.y() + slot.height() / 2, 0);
        }
    }

    private void printResearch(boolean changed) {
        System.out.println(changed ? "[host] research changed: " + ResearchStateManager.get().getStateFor(this.player) : "[host] research unchanged");
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("missing resource " + name);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Items by id, as the item registry holds them. */
    private static final class Items {
        static ItemStack stack(Identifier id, int count) {
            return new ItemStack(net.minecraft.core.registries.BuiltInRegistries.ITEM.getValue(id), count);
        }
    }
}
