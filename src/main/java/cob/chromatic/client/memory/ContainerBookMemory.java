/*
 * Remembers, per world, which items were last seen in which block containers on the client, and
 * serves a searchable, paged list of them. tick runs with the client each tick: it derives a world
 * key, swaps in that world's NBT file when the key changes, and while a non-inventory container
 * screen is open it resolves the block behind the screen and copies its non-player slots into the
 * shared CONTAINERS map. Every change to that map bumps revision and sets dirty. The listing
 * methods rebuild their sorted cache only when revision, search or category differ. save writes
 * the map to disk when a screen closes, when the world changes, or at most every five seconds.
 */
package cob.chromatic.client.memory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Nameable;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.BlockHitResult;

/**
 * All state is held in static fields and no method synchronizes, so every caller shares one map,
 * one cache and one tracked screen.
 */
public final class ContainerBookMemory {
    /**
     * Page size for both getTotalPages and getPageItems; both derive page bounds from it, so
     * changing it repages the whole list.
     */
    private static final int ITEMS_PER_PAGE = 20;
    /**
     * Written into the root tag by save; load reads the containers list without checking this
     * value.
     */
    private static final int DATA_VERSION = 3;
    /**
     * NBT keys shared by load and save; a record only round-trips if both sides use the same
     * constants.
     */
    private static final String ROOT_VERSION = "version";
    private static final String ROOT_CONTAINERS = "containers";
    private static final String CONTAINER_DIMENSION = "dimension";
    private static final String CONTAINER_X = "x";
    private static final String CONTAINER_Y = "y";
    private static final String CONTAINER_Z = "z";
    private static final String CONTAINER_BLOCK = "block";
    private static final String CONTAINER_NAME = "name";
    private static final String CONTAINER_LAST_SEEN = "last_seen";
    private static final String CONTAINER_ITEMS = "items";
    private static final String ITEM_STACK = "stack";
    
    /**
     * Keyed by dimension and packed block position, except that every ender chest uses one fixed
     * key and so maps to a single record.
     */
    private static final Map<ContainerKey, ContainerRecord> CONTAINERS = new HashMap<>();
    
    /**
     * World whose file is loaded; when getWorldKey returns something else, tick saves the old map
     * and loads the new one.
     */
    private static String loadedWorldKey;
    private static Path loadedFile;
    /**
     * Captured when a world is loaded and used to build RegistryOps for the item codec; load and
     * save both return early while it is null.
     */
    private static HolderLookup.Provider loadedRegistryAccess;
    /**
     * True while CONTAINERS differs from the file on disk; only a successful save or a load clears
     * it.
     */
    private static boolean dirty;
    /**
     * Compared by identity in tick to detect a newly opened screen; null means no container screen
     * is tracked.
     */
    private static Screen trackedScreen;
    private static ContainerTarget trackedTarget;
    /**
     * Incremented on every change to CONTAINERS; cachedRevision starts at -1, so the first listing
     * call never hits the cache.
     */
    private static long revision;
    private static long cachedRevision = -1L;
    private static String cachedSearch = "";
    private static int cachedCategory = 0;
    /**
     * Sorted, immutable result for cachedSearch and cachedCategory, valid only while
     * cachedRevision equals revision.
     */
    private static List<RememberedItem> cachedItems = List.of();
    private static long lastSaveMillis;
    /**
     * Set by setContainerBookOpen and cleared by saveAndUnload; no other code in this class reads
     * it.
     */
    private static boolean containerBookOpen;

    private ContainerBookMemory() {}

    /**
     * The world check runs before any screen handling, so a sync always writes into the map that
     * belongs to the current world's file.
     */
    public static void tick(Minecraft client) {
        // Leaving the world flushes pending changes once, and only if a screen was tracked; the
        // loaded map stays until saveAndUnload or a change of world key.
        if (client.level == null || client.player == null) {
            if (trackedScreen != null) {
                save();
                trackedScreen = null;
                trackedTarget = null;
            }
            return;
        }

        String worldKey = getWorldKey(client);
        // Without a key the world cannot be matched to a file, so nothing is loaded or synced this
        // tick.
        if (worldKey == null) return;
        if (!worldKey.equals(loadedWorldKey)) {
            // Save must come first because it writes to loadedFile, which is replaced a few lines
            // below; clearing first would lose the old world's changes.
            save();
            CONTAINERS.clear();
            invalidateCache();
            loadedWorldKey = worldKey;
            loadedFile = getSaveFile(client, worldKey);
            loadedRegistryAccess = client.level.registryAccess();
            load();
            trackedScreen = null;
            trackedTarget = null;
        }

        Screen screen = client.gui.screen();
        // The player inventory screen also extends AbstractContainerScreen but has no block behind
        // it, so it is handled as if no container were open.
        if (!(screen instanceof AbstractContainerScreen<?> containerScreen) || screen instanceof InventoryScreen) {
            if (trackedScreen != null) {
                save();
                trackedScreen = null;
                trackedTarget = null;
            }
            savePeriodically();
            return;
        }

        // A different screen instance means a new container was opened, so pending changes from
        // the previous one are flushed before the target is resolved again.
        if (screen != trackedScreen) {
            if (dirty) save();
            trackedScreen = screen;
            trackedTarget = findTarget(client, containerScreen.getMenu(), containerScreen.getTitle());
        }

        // findTarget can return null, so it is retried every tick while the same screen stays
        // open; nothing is synced until it resolves.
        if (trackedTarget == null) {
            trackedTarget = findTarget(client, containerScreen.getMenu(), containerScreen.getTitle());
        }

        // The sync runs every tick, so items moved while the screen is open are recorded;
        // syncContainer itself returns early when nothing changed.
        if (trackedTarget != null) {
            syncContainer(trackedTarget, containerScreen.getMenu(), client.player.getInventory());
        }
        savePeriodically();
    }

    /**
     * Flushes and forgets everything loaded, so the next tick inside a world reloads from disk.
     * Resetting lastSaveMillis lets the next periodic save run at once.
     */
    public static void saveAndUnload() {
        save();
        CONTAINERS.clear();
        invalidateCache();
        loadedWorldKey = null;
        loadedFile = null;
        loadedRegistryAccess = null;
        dirty = false;
        trackedScreen = null;
        trackedTarget = null;
        containerBookOpen = false;
        lastSaveMillis = 0L;
    }

    public static boolean isContainerBookOpen() { return containerBookOpen; }
    public static void setContainerBookOpen(boolean open) { containerBookOpen = open; }

    /**
     * Ender chests always count as in range. Any other block must be in the player's dimension and
     * loaded, with its center inside a sphere of (render distance + 1) chunks around the player.
     * With render distance 8 that is 9 * 16 = 144 blocks, and squared distances are compared
     * against 20736.
     */
    public static boolean isLocationInRenderDistance(MemoryLocation location) {
        if (ContainerBookMemory.isEnderChest(location)) return true;
        Minecraft client = Minecraft.getInstance();
        if (client.level == null || client.player == null) return false;
        String currentDim = client.level.dimension().identifier().toString();
        if (!currentDim.equals(location.dimensionId())) return false;
        if (!client.level.isLoaded(location.pos())) return false;
        
        double renderDistBlocks = (client.options.getEffectiveRenderDistance() + 1) * 16.0;
        double dx = client.player.getX() - (location.pos().getX() + 0.5);
        double dy = client.player.getY() - (location.pos().getY() + 0.5);
        double dz = client.player.getZ() - (location.pos().getZ() + 0.5);
        return (dx * dx + dy * dy + dz * dz) <= (renderDistBlocks * renderDistBlocks);
    }

    /**
     * Falls back to the stored id as literal text when it does not parse or names no registered
     * block, so such entries still display something.
     */
    public static Component getBlockName(MemoryLocation location) {
        Identifier id = Identifier.tryParse(location.blockId());
        if (id == null) return Component.literal(location.blockId());
        return BuiltInRegistries.BLOCK.get(id)
            .map(holder -> holder.value().getName())
            .orElseGet(() -> Component.literal(location.blockId()));
    }

    public static boolean isEnderChest(MemoryLocation location) {
        return "minecraft:ender_chest".equals(location.blockId());
    }

    /**
     * Ceiling division with a floor of one page, so an empty list still has page 1: 0 items gives
     * 1, 20 gives 1, 21 gives 2.
     */
    public static int getTotalPages(String search, int category) {
        List<RememberedItem> items = getRememberedItems(search, category);
        return Math.max(1, (items.size() + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE);
    }

    /**
     * Pages are zero-based; a page past the end returns an empty list, and the result is a copy of
     * a slice of the cached list.
     */
    public static List<RememberedItem> getPageItems(String search, int category, int page) {
        List<RememberedItem> all = getRememberedItems(search, category);
        int start = page * ITEMS_PER_PAGE;
        if (start >= all.size()) return List.of();
        int end = Math.min(start + ITEMS_PER_PAGE, all.size());
        return List.copyOf(all.subList(start, end));
    }

    /**
     * Null counts as an empty search. The cache holds only the last query, so alternating between
     * two queries rebuilds the list each time.
     */
    private static List<RememberedItem> getRememberedItems(String search, int category) {
        String normalizedSearch = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        if (revision == cachedRevision && normalizedSearch.equals(cachedSearch) && category == cachedCategory) {
            return cachedItems;
        }
        List<RememberedItem> items = new ArrayList<>();
        for (ContainerRecord record : CONTAINERS.values()) {
            for (ItemStack stack : record.items) {
                if (stack.isEmpty()) continue;
                String itemId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
                String name = stack.getHoverName().getString().toLowerCase(Locale.ROOT);
                // A stack passes if the lower-cased display name or the registry id contains the
                // search, so "diamond" matches "minecraft:diamond_sword".
                if (!normalizedSearch.isEmpty() && !name.contains(normalizedSearch) && !itemId.toLowerCase(Locale.ROOT).contains(normalizedSearch)) continue;
                if (!matchesCategory(stack, category)) continue;
                // Each stored stack becomes its own entry, so the same item kept in two containers
                // appears twice; the stack is copied out of the record.
                items.add(new RememberedItem(stack.copy(), record.location));
            }
        }
        Minecraft client = Minecraft.getInstance();
        // Sorted by display name ignoring case, then nearest container first by squared distance,
        // then by registry id to settle ties. Distances are read when the list is built, so the
        // order does not follow the player until revision, search or category changes.
        items.sort(Comparator
            .comparing((RememberedItem i) -> i.stack().getHoverName().getString(), String.CASE_INSENSITIVE_ORDER)
            .thenComparingDouble(i -> distanceForSort(client, i.location()))
            .thenComparing(i -> BuiltInRegistries.ITEM.getKey(i.stack().getItem()).toString()));
        cachedRevision = revision;
        cachedSearch = normalizedSearch;
        cachedCategory = category;
        // Kept immutable so getPageItems can slice it without anything altering the cache.
        cachedItems = List.copyOf(items);
        return cachedItems;
    }

    /**
     * Category 0 shows all, 1 equipment, 2 building, 4 redstone, and 3 everything that is in none
     * of those three; any other number shows everything.
     */
    private static boolean matchesCategory(ItemStack stack, int category) {
        if (category == 0) return true;
        if (category == 1) return isEquipment(stack);
        if (category == 2) return isBuilding(stack);
        if (category == 4) return isRedstone(stack);
        if (category == 3) return !isEquipment(stack) && !isBuilding(stack) && !isRedstone(stack);
        return true;
    }

    /**
     * Armor in any of the four armor slot tags, or an item in one of the five tool and weapon
     * tags.
     */
    private static boolean isEquipment(ItemStack stack) {
        Holder.Reference<Item> holder = stack.getItem().builtInRegistryHolder();
        return holder.is(ItemTags.HEAD_ARMOR) || holder.is(ItemTags.CHEST_ARMOR) || 
               holder.is(ItemTags.LEG_ARMOR) || holder.is(ItemTags.FOOT_ARMOR) ||
               holder.is(ItemTags.SWORDS) || holder.is(ItemTags.AXES) || 
               holder.is(ItemTags.HOES) || holder.is(ItemTags.PICKAXES) || holder.is(ItemTags.SHOVELS);
    }

    /**
     * Any block item not classed as redstone, so a block item such as a repeater lands only in
     * category 4.
     */
    private static boolean isBuilding(ItemStack stack) {
        return stack.getItem() instanceof BlockItem && !isRedstone(stack);
    }

    /**
     * Combines three item tags with substring checks on the id path. The substring tests also
     * catch variants such as "sticky_piston" or "redstone_torch", while "tnt" and "trapped_chest"
     * must match exactly.
     */
    private static boolean isRedstone(ItemStack stack) {
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        String path = id.getPath();
        Holder.Reference<Item> holder = stack.getItem().builtInRegistryHolder();
        return holder.is(ItemTags.RAILS) || holder.is(ItemTags.WOODEN_BUTTONS) || 
               holder.is(ItemTags.WOODEN_PRESSURE_PLATES) || path.contains("redstone") || 
               path.contains("repeater") || path.contains("comparator") || 
               path.contains("piston") || path.contains("observer") || 
               path.contains("hopper") || path.contains("dispenser") || 
               path.contains("dropper") || path.contains("lever") || 
               path.contains("target") || path.contains("tripwire") || 
               path.contains("daylight_detector") || path.contains("note_block") || 
               path.contains("crafter") || path.equals("tnt") || path.equals("trapped_chest");
    }

    /**
     * Squared distance used only for ordering: ender chests sort first with 0, and a missing
     * player or level or another dimension sorts last with Double.MAX_VALUE.
     */
    private static double distanceForSort(Minecraft client, MemoryLocation location) {
        if (ContainerBookMemory.isEnderChest(location)) return 0.0;
        if (client.player == null || client.level == null) return Double.MAX_VALUE;
        if (!client.level.dimension().identifier().toString().equals(location.dimensionId())) return Double.MAX_VALUE;
        double dx = client.player.getX() - (location.pos().getX() + 0.5);
        double dy = client.player.getY() - (location.pos().getY() + 0.5);
        double dz = client.player.getZ() - (location.pos().getZ() + 0.5);
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Forgets a container only when its chunk is loaded in the current dimension and the block
     * there now has a different id, for example a chest replaced by air. Returns false when this
     * cannot be checked or nothing was stored; ender chests are never removed this way.
     */
    public static boolean removeDestroyedContainer(MemoryLocation location) {
        if (ContainerBookMemory.isEnderChest(location)) return false;
        Minecraft client = Minecraft.getInstance();
        if (client.level == null || client.player == null) return false;
        
        String currentDim = client.level.dimension().identifier().toString();
        if (!currentDim.equals(location.dimensionId())) return false;
        if (!client.level.isLoaded(location.pos())) return false;

        String currentBlockId = BuiltInRegistries.BLOCK.getKey(client.level.getBlockState(location.pos()).getBlock()).toString();
        if (currentBlockId.equals(location.blockId())) return false;

        // Built the same way createTarget builds keys for containers other than ender chests.
        ContainerKey key = new ContainerKey(location.dimensionId(), location.pos().asLong());
        if (CONTAINERS.remove(key) != null) {
            dirty = true;
            revision++;
            invalidateCache();
            return true;
        }
        return false;
    }

    /**
     * Copies every non-player slot and merges stacks with equal item and components, so 64 and 32
     * cobblestone are stored as one stack of 96; merged counts can exceed the item's stack limit.
     */
    private static void syncContainer(ContainerTarget target, AbstractContainerMenu menu, Inventory playerInventory) {
        List<ItemStack> stacks = new ArrayList<>();
        for (Slot slot : menu.slots) {
            if (slot.container == playerInventory) continue;
            
            ItemStack stack = slot.getItem();
            if (stack.isEmpty()) continue;
            
            ItemStack copy = stack.copy();
            boolean merged = false;
            for (ItemStack existing : stacks) {
                if (ItemStack.isSameItemSameComponents(existing, copy)) {
                    // grow acts on the copy in this list, never on the slot's own stack.
                    existing.grow(copy.getCount());
                    merged = true;
                    break;
                }
            }
            if (!merged) stacks.add(copy);
        }

        ContainerRecord existing = CONTAINERS.get(target.key());
        
        // An emptied container is forgotten rather than stored empty, matching load, which also
        // skips entries without stacks.
        if (stacks.isEmpty()) {
            if (existing != null) {
                CONTAINERS.remove(target.key());
                dirty = true;
                revision++;
                invalidateCache();
            }
            return;
        }

        // The location is compared too, so a new custom name or block id rewrites the record even
        // when the items are identical.
        boolean changed = existing == null || 
                          !sameItems(existing.items, stacks) || 
                          !existing.location.equals(target.location());
        // An unchanged container keeps its old lastSeen and does not bump revision, which keeps
        // the listing cache valid across ticks.
        if (!changed) return;

        CONTAINERS.put(target.key(), new ContainerRecord(
            target.location(), 
            stacks, 
            System.currentTimeMillis()
        ));
        dirty = true;
        revision++;
        invalidateCache();
    }

    /**
     * Multiset comparison: each stack in first must pair with a distinct unmatched stack in second
     * that has the same count and components. Since the sizes are equal, pairing all of first also
     * uses up all of second.
     */
    private static boolean sameItems(List<ItemStack> first, List<ItemStack> second) {
        if (first.size() != second.size()) return false;
        boolean[] matched = new boolean[second.size()];
        for (ItemStack firstStack : first) {
            boolean foundMatch = false;
            for (int i = 0; i < second.size(); i++) {
                if (!matched[i]) {
                    ItemStack secondStack = second.get(i);
                    if (firstStack.getCount() == secondStack.getCount() && 
                        ItemStack.isSameItemSameComponents(firstStack, secondStack)) {
                        matched[i] = true;
                        foundMatch = true;
                        break;
                    }
                }
            }
            if (!foundMatch) return false;
        }
        return true;
    }

    /**
     * Prefers a slot whose container is a block entity, accepted only if the level still holds
     * that same instance at its position. Otherwise uses the block under the crosshair if it has a
     * block entity or is an ender chest. Returns null when neither applies.
     */
    private static ContainerTarget findTarget(Minecraft client, AbstractContainerMenu menu, Component screenTitle) {
        if (client.level == null) return null;

        for (Slot slot : menu.slots) {
            if (slot.container instanceof BlockEntity blockEntity) {
                BlockPos pos = blockEntity.getBlockPos();
                if (client.level.getBlockEntity(pos) != blockEntity) continue;
                return createTarget(client, pos, screenTitle);
            }
        }

        if (client.hitResult instanceof BlockHitResult hit) {
            BlockPos pos = hit.getBlockPos();
            BlockState state = client.level.getBlockState(pos);
            if (client.level.getBlockEntity(pos) != null || state.getBlock() == Blocks.ENDER_CHEST) {
                return createTarget(client, pos, screenTitle);
            }
        }
        return null;
    }

    private static ContainerTarget createTarget(Minecraft client, BlockPos pos, Component screenTitle) {
        BlockState state = client.level.getBlockState(pos);
        // Air means the block is gone, so there is nothing to remember.
        if (state.isAir()) return null;

        String dimensionId = client.level.dimension().identifier().toString();
        boolean isEnderChest = state.getBlock() == Blocks.ENDER_CHEST;
        
        BlockPos canonicalPos = pos.immutable();

        // Both halves of a double chest share one key: the lower of the two positions
        if (state.getBlock() instanceof ChestBlock) {
            // Stops at the first neighbor the chest's type property joins it to; a chest whose
            // type is SINGLE keeps its own position.
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockPos neighborPos = pos.relative(direction);
                BlockState neighborState = client.level.getBlockState(neighborPos);
                if (neighborState.getBlock() == state.getBlock() && isJoinedInDirection(state, direction)) {
                    canonicalPos = pos.compareTo(neighborPos) <= 0 ? pos.immutable() : neighborPos.immutable();
                    break;
                }
            }
        }
        
        // Drop any entry stored under the other half of the chest
        if (isEnderChest || canonicalPos.equals(pos)) {
            // Reached when the opened half is canonical; ender chests skip the cleanup because
            // they use one fixed key.
            if (!isEnderChest && state.getBlock() instanceof ChestBlock) {
                for (Direction direction : Direction.Plane.HORIZONTAL) {
                    BlockPos neighborPos = pos.relative(direction);
                    BlockState neighborState = client.level.getBlockState(neighborPos);
                    if (neighborState.getBlock() == state.getBlock() && isJoinedInDirection(state, direction)) {
                        // Whichever half is not canonical has its old entry removed. dirty is set
                        // so the next save drops it from disk, and revision so the list drops it.
                        BlockPos duplicatePos = canonicalPos.equals(pos) ? neighborPos : pos;
                        ContainerKey duplicateKey = new ContainerKey(dimensionId, duplicatePos.asLong());
                        if (CONTAINERS.remove(duplicateKey) != null) { dirty = true; revision++; }
                        break;
                    }
                }
            }
        } else {
            // The opened half is not canonical, so drop any entry stored under its own position
            ContainerKey duplicateKey = new ContainerKey(dimensionId, pos.asLong());
            if (CONTAINERS.remove(duplicateKey) != null) { dirty = true; revision++; }
        }

        // Re-read the state at the canonical position
        state = client.level.getBlockState(canonicalPos);

        // Block id and name are taken from the canonical half, so opening either half of a double
        // chest stores the same location.
        String blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString();
        String customName = getCustomContainerName(client, canonicalPos, screenTitle, state);
        MemoryLocation location = new MemoryLocation(canonicalPos, dimensionId, blockId, customName);
        
        // Every ender chest shares one key because they all show the same contents; the location
        // still records the last one opened.
        ContainerKey key = isEnderChest ? new ContainerKey("__ender_chest__", 0L) : new ContainerKey(dimensionId, canonicalPos.asLong());
        return new ContainerTarget(key, location);
    }

    /**
     * Only the half the chest's state joins it to counts, so a single chest beside another keeps
     * its own key.
     */
    private static boolean isJoinedInDirection(BlockState state, Direction direction) {
        // getValue requires the TYPE property, so this must only receive ChestBlock states, which
        // is how createTarget calls it.
        return state.getValue(ChestBlock.TYPE) != ChestType.SINGLE && direction == ChestBlock.getConnectedDirection(state);
    }

    /**
     * A custom name on a Nameable block entity takes priority. Otherwise the screen title counts
     * as a name only when it differs from the block's default name, and the generic double chest
     * title is ignored for chests and trapped chests. Returns an empty string when there is no
     * name.
     */
    private static String getCustomContainerName(Minecraft client, BlockPos pos, Component screenTitle, BlockState state) {
        BlockEntity blockEntity = client.level.getBlockEntity(pos);
        if (blockEntity instanceof Nameable nameable && nameable.hasCustomName() && nameable.getCustomName() != null) {
            return nameable.getCustomName().getString();
        }

        String title = screenTitle == null ? "" : screenTitle.getString();
        String defaultName = state.getBlock().getName().getString();
        
        if (!title.isEmpty() && !title.equals(defaultName)) {
            if (title.equals(Component.translatable("container.chestDouble").getString())) {
                 if (state.getBlock() == Blocks.CHEST || state.getBlock() == Blocks.TRAPPED_CHEST) {
                     return "";
                 }
            }
            return title;
        }
        return "";
    }

    /**
     * Joins mode, level name or server address, and the seed from ContainerBookWorldIdentity, so
     * two worlds sharing a name but not a seed get separate files. A seed of Long.MIN_VALUE yields
     * null, and tick then does nothing.
     */
    private static String getWorldKey(Minecraft client) {
        long worldSeed = ContainerBookWorldIdentity.getWorldSeed();
        if (worldSeed == Long.MIN_VALUE) return null;

        if (client.hasSingleplayerServer()) {
            IntegratedServer server = client.getSingleplayerServer();
            if (server == null) return null;
            String levelName = server.getWorldData().getLevelName();
            return "singleplayer:" + levelName + ":" + worldSeed;
        }

        ServerData serverData = client.getCurrentServer();
        if (serverData == null) return null;
        return "multiplayer:" + serverData.ip + ":" + worldSeed;
    }

    private static Path getSaveFile(Minecraft client, String worldKey) {
        // A name-based UUID of the key, so the same world always maps to the same file, and the
        // file name holds no raw level name or address.
        UUID fileUuid = UUID.nameUUIDFromBytes(worldKey.getBytes(StandardCharsets.UTF_8));
        return client.gameDirectory.toPath()
                .resolve("config")
                .resolve("container_book")
                .resolve("worlds")
                .resolve(fileUuid + ".nbt");
    }

    /**
     * Adds entries into CONTAINERS without clearing it, so callers clear the map first; a missing
     * file leaves it empty.
     */
    private static void load() {
        if (loadedFile == null || loadedRegistryAccess == null || !Files.exists(loadedFile)) return;

        try {
            CompoundTag root = NbtIo.readCompressed(loadedFile, NbtAccounter.unlimitedHeap());
            ListTag containers = root.getListOrEmpty(ROOT_CONTAINERS);
            RegistryOps<Tag> ops = RegistryOps.create(NbtOps.INSTANCE, loadedRegistryAccess);

            for (int i = 0; i < containers.size(); i++) {
                CompoundTag container = containers.getCompoundOrEmpty(i);
                String dimensionId = container.getStringOr(CONTAINER_DIMENSION, "");
                // save stores coordinates as longs, and they are narrowed back to int here.
                int x = (int) container.getLongOr(CONTAINER_X, 0L);
                int y = (int) container.getLongOr(CONTAINER_Y, 0L);
                int z = (int) container.getLongOr(CONTAINER_Z, 0L);
                String blockId = container.getStringOr(CONTAINER_BLOCK, "minecraft:air");
                String customName = container.getStringOr(CONTAINER_NAME, "");
                long lastSeen = container.getLongOr(CONTAINER_LAST_SEEN, 0L);
                // Entries without a dimension cannot be keyed, so they are dropped.
                if (dimensionId.isEmpty()) continue;

                List<ItemStack> stacks = new ArrayList<>();
                ListTag items = container.getListOrEmpty(CONTAINER_ITEMS);
                
                for (int j = 0; j < items.size(); j++) {
                    CompoundTag itemEntry = items.getCompoundOrEmpty(j);
                    Tag stackTag = itemEntry.get(ITEM_STACK);
                    if (stackTag != null) {
                        // A stack that fails to decode becomes EMPTY and is skipped, so one bad
                        // stack does not stop the rest of the file from loading.
                        ItemStack stack = ItemStack.CODEC.parse(ops, stackTag)
                            .result()
                            .orElse(ItemStack.EMPTY);
                        if (!stack.isEmpty()) stacks.add(stack);
                    }
                }

                if (stacks.isEmpty()) continue;

                MemoryLocation location = new MemoryLocation(new BlockPos(x, y, z), dimensionId, blockId, customName);
                ContainerKey key;
                // The ender chest key is rebuilt from the saved block id, as createTarget builds
                // it.
                if ("minecraft:ender_chest".equals(blockId)) {
                    key = new ContainerKey("__ender_chest__", 0L);
                } else {
                    key = new ContainerKey(dimensionId, location.pos().asLong());
                }
                
                CONTAINERS.put(key, new ContainerRecord(location, stacks, lastSeen));
            }

            dirty = false;
            revision++;
            invalidateCache();
        } catch (IOException | RuntimeException ignored) {
            CONTAINERS.clear();
            dirty = false;
            revision++;
            invalidateCache();
        }
    }

    /**
     * Limits writes to one every 5000 ms; lastSaveMillis starts at 0, so the first dirty call
     * saves at once.
     */
    private static void savePeriodically() {
        if (!dirty || loadedFile == null) return;
        long now = System.currentTimeMillis();
        if (now - lastSaveMillis < 5000L) return;
        save();
    }

    private static void save() {
        // Does nothing when unchanged. Writes a .tmp sibling and moves it over the real file,
        // atomically where the filesystem allows, so an interrupted write leaves the previous
        // file. On IOException dirty stays true and a later call tries again.
        if (!dirty || loadedFile == null || loadedRegistryAccess == null) return;
        try {
            Files.createDirectories(loadedFile.getParent());
            CompoundTag root = new CompoundTag();
            root.putInt(ROOT_VERSION, DATA_VERSION);
            ListTag containers = new ListTag();
            RegistryOps<Tag> ops = RegistryOps.create(NbtOps.INSTANCE, loadedRegistryAccess);

            for (ContainerRecord record : CONTAINERS.values()) {
                CompoundTag container = new CompoundTag();
                BlockPos pos = record.location.pos();
                container.putString(CONTAINER_DIMENSION, record.location.dimensionId());
                container.putLong(CONTAINER_X, pos.getX());
                container.putLong(CONTAINER_Y, pos.getY());
                container.putLong(CONTAINER_Z, pos.getZ());
                container.putString(CONTAINER_BLOCK, record.location.blockId());
                container.putString(CONTAINER_NAME, record.location.customName());
                container.putLong(CONTAINER_LAST_SEEN, record.lastSeen);

                ListTag items = new ListTag();
                for (ItemStack stack : record.items) {
                    // Stacks the codec cannot encode are left out of the file.
                    Tag encoded = ItemStack.CODEC.encodeStart(ops, stack).result().orElse(null);
                    if (encoded == null) continue;
                    CompoundTag entry = new CompoundTag();
                    entry.put(ITEM_STACK, encoded);
                    items.add(entry);
                }
                container.put(CONTAINER_ITEMS, items);
                containers.add(container);
            }

            root.put(ROOT_CONTAINERS, containers);
            Path temp = loadedFile.resolveSibling(loadedFile.getFileName() + ".tmp");
            NbtIo.writeCompressed(root, temp);
            try {
                Files.move(temp, loadedFile, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException ignored) {
                Files.move(temp, loadedFile, StandardCopyOption.REPLACE_EXISTING);
            }
            // Cleared only after the move succeeded, so a failed write keeps the changes pending.
            dirty = false;
            lastSaveMillis = System.currentTimeMillis();
        } catch (IOException ignored) {}
    }

    /**
     * cachedRevision -1 never equals revision, which only grows from 0, so the next listing call
     * always rebuilds.
     */
    private static void invalidateCache() {
        cachedRevision = -1L;
        cachedSearch = "";
        cachedCategory = 0;
        cachedItems = List.of();
    }

    /**
     * One listing entry: a copied stack and the container where it was seen.
     */
    public record RememberedItem(ItemStack stack, MemoryLocation location) {}
    /**
     * customName is empty when the container has no name of its own; for a double chest, pos is
     * the canonical half.
     */
    public record MemoryLocation(BlockPos pos, String dimensionId, String blockId, String customName) {}

    /**
     * Map key made of the dimension id and BlockPos.asLong, or the fixed ender chest key.
     */
    private record ContainerKey(String dimensionId, long pos) {}
    private record ContainerTarget(ContainerKey key, MemoryLocation location) {}

    /**
     * Stored state of one container; the constructor copies each stack, so later changes to the
     * list passed in, or to its stacks, do not reach the record.
     */
    private static final class ContainerRecord {
        private final MemoryLocation location;
        private final List<ItemStack> items;
        private final long lastSeen;

        private ContainerRecord(MemoryLocation location, List<ItemStack> items, long lastSeen) {
            this.location = location;
            this.items = new ArrayList<>();
            for (ItemStack stack : items) {
                this.items.add(stack.copy());
            }
            this.lastSeen = lastSeen;
        }
    }
}
