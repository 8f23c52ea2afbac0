// Stand-in for Minecraft's client start: boots the game with the mods' main and client entrypoints,
// as the Fabric loader does, then reads one command a line from standard input and prints what
// happens. With -Dfabric-api.datagen it runs data generation instead, as Fabric API does.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.BlockHitResult;

public final class Main {
    private static final Map<String, WorldData> WORLDS = new HashMap<>();
    private static Minecraft minecraft;

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        // Only --gameDir is read, defaulting to run; the game parses many more options and
        // defaults its game directory to the working directory.
        Path gameDir = Path.of("run");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
        }
        boot(gameDir);
        if (System.getProperty("fabric-api.datagen") != null) {
            runDataGeneration(Path.of(System.getProperty("fabric-api.datagen.output-dir", gameDir.resolve("generated").toString())));
            return;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The game drives itself with a frame loop until closed; here time passes only on tick
        // commands, and end of input stops the client as quit does.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!execute(line)) return;
        }
        minecraft.stop();
    }

    public static void boot(Path gameDir) {
        FabricLoader loader = FabricLoader.getInstance();
        loader.setGameDir(gameDir);
        Items.bootstrap();
        minecraft = new Minecraft(loader.getGameDir().toFile());
        for (ModInitializer initializer : loader.getEntrypoints("main", ModInitializer.class)) initializer.onInitialize();
        for (ClientModInitializer initializer : loader.getEntrypoints("client", ClientModInitializer.class)) initializer.onInitializeClient();
        System.out.println("client started, game directory " + loader.getGameDir());
    }

    public static void runDataGeneration(Path outputDir) throws IOException {
        FabricDataGenerator generator = new FabricDataGenerator(outputDir);
        for (DataGeneratorEntrypoint entrypoint : FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
            entrypoint.onInitializeDataGenerator(generator);
        }
        long files = generator.run();
        System.out.println("data generation: " + generator.packCount() + " pack(s), wrote " + files + " files to " + outputDir.toAbsolutePath());
    }

    /** Runs one command line; false once the client has quit. */
    public static boolean execute(String line) {
        String[] args = line.trim().split("\\s+");
        try {
            switch (args[0]) {
                case "" -> { }
                case "join" -> join(arg(args, 1), number(arg(args, 2)), null);
                case "join-server" -> join(arg(args, 1), number(arg(args, 2)), new ServerData(args[1]));
                case "place" -> place(position(args, 2), registered(BuiltInRegistries.BLOCK, arg(args, 1)), name(args, 5));
                case "put" -> put(position(args, 1), (int) number(arg(args, 4)), registered(BuiltInRegistries.ITEM, arg(args, 5)),
                        (int) number(arg(args, 6)), name(args, 7));
                case "break" -> place(position(args, 1), Blocks.AIR, null);
                case "tp" -> {
                    player().setPos(number(arg(args, 1)), number(arg(args, 2)), number(arg(args, 3)));
                    System.out.println("player at " + args[1] + " " + args[2] + " " + args[3]);
                }
                case "dimension" -> {
                    player();
                    Identifier id = Identifier.tryParse(arg(args, 1));
                    if (id == null) throw new BadArgument("not a dimension id: " + args[1]);
                    minecraft.getConnection().handleRespawn(ResourceKey.create(id));
                    System.out.println("player in " + id);
                }
                case "render-distance" -> {
                    minecraft.options.renderDistance = (int) number(arg(args, 1));
                    System.out.println("render distance " + minecraft.options.renderDistance + " chunks");
                }
                case "open" -> open(position(args, 1));
                case "inventory" -> minecraft.gui.setScreen(new InventoryScreen(player()));
                // Always the left button and never a double click; the game reports whichever
                // button was pressed and detects double clicks from timing.
                case "click" -> screen().mouseClicked(new MouseButtonEvent(number(arg(args, 1)), number(arg(args, 2)), 0), false);
                case "type" -> screen().charTyped(line.trim().substring(4).trim());
                case "key" -> screen().keyPressed(switch (arg(args, 1)) {
                    case "escape" -> GuiEventListener.KEY_ESCAPE;
                    case "backspace" -> GuiEventListener.KEY_BACKSPACE;
                    default -> throw new BadArgument("unknown key: " + args[1]);
                });
                case "draw" -> {
                    GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
                    // The game renders every frame at the real cursor position; here drawing
                    // happens only on request, with the cursor at -1, -1 unless both coordinates
                    // are given.
                    int mouseX = args.length > 2 ? (int) number(args[1]) : -1;
                    int mouseY = args.length > 2 ? (int) number(args[2]) : -1;
                    screen().extractRenderState(graphics, mouseX, mouseY, 0);
                    graphics.lines().forEach(System.out::println);
                }
                case "tick" -> {
                    long ticks = args.length > 1 ? number(args[1]) : 1;
                    for (long i = 1; i <= ticks; i++) {
                        minecraft.tick();
                        for (Gizmos.Cuboid outline : Gizmos.takeSubmitted()) System.out.println("tick " + i + ": " + outline);
                    }
                }
                case "mods" -> {
                    for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                        // Opens every modmenu entrypoint's config screen one after another, each
                        // with the screen open before it as parent; Mod Menu instead lists the
                        // mods and opens a config screen only when one is picked.
                        minecraft.gui.setScreen(api.getModConfigScreenFactory().create(minecraft.gui.screen()));
                    }
                }
                case "disconnect" -> minecraft.disconnect();
                case "quit" -> {
                    minecraft.stop();
                    return false;
                }
                default -> System.out.println("unknown command: " + args[0]);
            }
        } catch (BadArgument e) {
            System.out.println("bad argument: " + e.getMessage());
        }
        return true;
    }

    private static void join(String name, long seed, ServerData server) {
        if (minecraft.level != null) minecraft.disconnect();
        minecraft.join(WORLDS.computeIfAbsent(name + "/" + seed, key -> new WorldData(name)), server, seed);
        System.out.println("joined " + (server == null ? "world " : "server ") + name + " with seed " + seed + " in " + minecraft.level.dimension().identifier());
    }

    /**
     * Places as the game does: a chest half that goes leaves the other half single, and a placed
     * chest joins a single chest of its kind beside it.
     */
    private static void place(BlockPos pos, Block block, String name) {
        ClientLevel level = loaded(pos);
        BlockState old = level.getBlockState(pos);
        if (old.getBlock() instanceof ChestBlock && old.getValue(ChestBlock.TYPE) != ChestType.SINGLE) {
            BlockPos otherPos = pos.relative(ChestBlock.getConnectedDirection(old));
            level.setBlock(otherPos, level.getBlockState(otherPos).setValue(ChestBlock.TYPE, ChestType.SINGLE));
        }
        BlockState state = block.defaultBlockState();
        if (block instanceof ChestBlock) {
            // The game joins only a chest that faces the same way, chosen from the player's facing
            // and sneaking; here the default-facing state tries the LEFT pairing, then RIGHT,
            // whatever the neighbor faces.
            for (ChestType type : new ChestType[] {ChestType.LEFT, ChestType.RIGHT}) {
                BlockState joined = state.setValue(ChestBlock.TYPE, type);
                BlockPos otherPos = pos.relative(ChestBlock.getConnectedDirection(joined));
                BlockState other = level.getBlockState(otherPos);
                if (other.getBlock() == block && other.getValue(ChestBlock.TYPE) == ChestType.SINGLE) {
                    level.setBlock(otherPos, other.setValue(ChestBlock.TYPE, type == ChestType.LEFT ? ChestType.RIGHT : ChestType.LEFT));
                    state = joined;
                    break;
                }
            }
        }
        level.setBlock(pos, state);
        if (name != null && level.getBlockEntity(pos) instanceof BaseContainerBlockEntity container) container.setCustomName(Component.literal(name));
        System.out.println("block " + BuiltInRegistries.BLOCK.getKey(block) + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
    }

    private static void put(BlockPos pos, int slot, Item item, int count, String name) {
        ClientLevel level = loaded(pos);
        Container container = level.getBlockState(pos).getBlock() == Blocks.ENDER_CHEST ? player().getEnderChestInventory()
                : level.getBlockEntity(pos) instanceof Container blockContainer ? blockContainer : null;
        if (container == null) throw new BadArgument("no container at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
        if (slot < 0 || slot >= container.getContainerSize()) throw new BadArgument("no slot " + slot);
        container.setItem(slot, count > 0 ? new ItemStack(item, count, name) : ItemStack.EMPTY);
        System.out.println("slot " + slot + " holds " + count + " " + BuiltInRegistries.ITEM.getKey(item));
    }

    /** Opens the container as the game does: the two halves of a double chest open as one. */
    private static void open(BlockPos pos) {
        ClientLevel level = loaded(pos);
        LocalPlayer player = player();
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();
        Container container;
        Component title = block.getName();
        if (block == Blocks.ENDER_CHEST) {
            container = player.getEnderChestInventory();
        } else if (level.getBlockEntity(pos) instanceof BaseContainerBlockEntity blockEntity) {
            container = blockEntity;
            if (blockEntity.hasCustomName()) title = blockEntity.getCustomName();
            if (block instanceof ChestBlock && state.getValue(ChestBlock.TYPE) != ChestType.SINGLE) {
                BlockPos otherPos = pos.relative(ChestBlock.getConnectedDirection(state));
                BaseContainerBlockEntity other = (BaseContainerBlockEntity) level.getBlockEntity(otherPos);
                container = pos.compareTo(otherPos) < 0 ? new CompoundContainer(blockEntity, other) : new CompoundContainer(other, blockEntity);
                title = blockEntity.hasCustomName() ? blockEntity.getCustomName() : other.hasCustomName() ? other.getCustomName() : Component.translatable("container.chestDouble");
            }
        } else {
            throw new BadArgument("no container at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
        }
        minecraft.hitResult = new BlockHitResult(pos);
        minecraft.gui.setScreen(new ContainerScreen(new ChestMenu(container, player.getInventory()), player.getInventory(), title));
    }

    private static LocalPlayer player() {
        if (minecraft.player == null) throw new BadArgument("not in a world");
        return minecraft.player;
    }

    private static ClientLevel loaded(BlockPos pos) {
        player();
        if (!minecraft.level.isLoaded(pos)) throw new BadArgument("chunk not loaded at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
        return minecraft.level;
    }

    private static Screen screen() {
        if (minecraft.gui.screen() == null) throw new BadArgument("no screen open");
        return minecraft.gui.screen();
    }

    private static <T> T registered(Registry<T> registry, String id) {
        Identifier parsed = Identifier.tryParse(id);
        return registry.get(parsed == null ? Identifier.withDefaultNamespace("air") : parsed).map(Holder::value)
                .filter(value -> value != Blocks.AIR).orElseThrow(() -> new BadArgument("unknown id: " + id));
    }

    private static BlockPos position(String[] args, int first) {
        return new BlockPos((int) number(arg(args, first)), (int) number(arg(args, first + 1)), (int) number(arg(args, first + 2)));
    }

    /** The rest of the line from the given word on, or null when there is none. */
    private static String name(String[] args, int first) {
        return args.length > first ? String.join(" ", Arrays.copyOfRange(args, first, args.length)) : null;
    }

    private static String arg(String[] args, int index) {
        if (index >= args.length) throw new BadArgument("missing argument " + index + " of " + args[0]);
        return args[index];
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new BadArgument("not a whole number: " + text);
        }
    }

    private static final class BadArgument extends RuntimeException {
        BadArgument(String message) {
            super(message);
        }
    }
}
