/*
 * Settings screen with three text fields, prefilled from the current config, plus Done and Reset
 * buttons. Both Done and closing the screen go through saveAndClose. That method hands the raw
 * text to ContainerBookConfig.apply, and returns to the parent screen only if apply accepts it;
 * otherwise it shows an error and stays open. Reset restores defaults into memory and the fields
 * without saving. Rendering draws labels, a live swatch of the typed color, and any error.
 */
package cob.chromatic.client.config;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ContainerBookConfigScreen extends Screen {
    /**
     * Screen shown again after a successful save.
     */
    private final Screen parent;

    private EditBox colorField;
    private EditBox durationField;
    private EditBox thicknessField;
    /**
     * Null hides the message. It is set when apply rejects the input and cleared on success or
     * reset.
     */
    private Component errorMessage;

    public ContainerBookConfigScreen(Screen parent) {
        super(Component.literal("Container Book Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int fieldWidth = 180;
        // Fields are 180 wide and centred, so their left edge is centerX - 90, matching the label
        // x used when rendering.
        int fieldX = centerX - (fieldWidth / 2);

        this.colorField = new EditBox(this.font, fieldX, 70, fieldWidth, 20, Component.literal("Highlight Color"));
        // Seven characters fit "#RRGGBB"; the duration limit of 5 comfortably fits the maximum
        // 3600.
        this.colorField.setMaxLength(7);
        this.colorField.setValue(ContainerBookConfig.getHighlightColorHex());
        this.addRenderableWidget(this.colorField);

        this.durationField = new EditBox(this.font, fieldX, 120, fieldWidth, 20, Component.literal("Highlight Duration"));
        this.durationField.setMaxLength(5);
        this.durationField.setValue(String.valueOf(ContainerBookConfig.getHighlightDurationSeconds()));
        this.addRenderableWidget(this.durationField);

        this.thicknessField = new EditBox(this.font, fieldX, 170, fieldWidth, 20, Component.literal("Highlight Thickness"));
        this.thicknessField.setMaxLength(6);
        this.thicknessField.setValue(String.valueOf(ContainerBookConfig.getHighlightThickness()));
        this.addRenderableWidget(this.thicknessField);

        // Two 100-wide buttons sit on either side of centre with a 10-pixel gap between them.
        this.addRenderableWidget(Button.builder(Component.literal("Done"), button -> this.saveAndClose()).bounds(centerX - 105, 215, 100, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Reset"), button -> this.resetFields()).bounds(centerX + 5, 215, 100, 20).build());
    }

    private void saveAndClose() {
        boolean success = ContainerBookConfig.apply(this.colorField.getValue(), this.durationField.getValue(), this.thicknessField.getValue());
        if (!success) {
            this.errorMessage = Component.literal("Invalid value. Color: #RRGGBB, duration: 1-3600 seconds, thickness: 0.5-10.");
            return;
        }
        this.errorMessage = null;
        // Reached only when apply succeeded and has already written the file.
        this.minecraft.gui.setScreen(this.parent);
    }

    /**
     * Values shown after reset are only persisted once Done or close succeeds.
     */
    private void resetFields() {
        ContainerBookConfig.reset();
        this.colorField.setValue(ContainerBookConfig.getHighlightColorHex());
        this.durationField.setValue(String.valueOf(ContainerBookConfig.getHighlightDurationSeconds()));
        this.thicknessField.setValue(String.valueOf(ContainerBookConfig.getHighlightThickness()));
        this.errorMessage = null;
    }

    @Override
    public void onClose() {
        // Closing routes through validation, so an invalid entry keeps the screen open with the
        // error instead of silently discarding edits.
        this.saveAndClose();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int centerX = this.width / 2;
        graphics.centeredText(this.font, Component.literal("Container Book Settings"), centerX, 30, 0xFFFFFFFF);
        graphics.text(this.font, Component.literal("Highlight Color"), centerX - 90, 55, 0xFFFFFFFF);
        graphics.text(this.font, Component.literal("Duration (seconds)"), centerX - 90, 105, 0xFFFFFFFF);
        graphics.text(this.font, Component.literal("Thickness"), centerX - 90, 155, 0xFFFFFFFF);

        // The field is null before init runs, so the stored color is used then. Unparseable text
        // previews as white.
        Integer previewColor = ContainerBookConfig.parseColor(this.colorField != null ? this.colorField.getValue() : ContainerBookConfig.getHighlightColorHex());
        if (previewColor == null) {
            previewColor = 0xFFFFFF;
        }
        int previewX = centerX + 100;
        int previewY = 70;
        // A white square one pixel larger on each side is filled first, leaving a border around
        // the opaque swatch drawn over it.
        graphics.fill(previewX - 1, previewY - 1, previewX + 21, previewY + 21, 0xFFFFFFFF);
        graphics.fill(previewX, previewY, previewX + 20, previewY + 20, 0xFF000000 | previewColor);

        if (this.errorMessage != null) {
            graphics.centeredText(this.font, this.errorMessage, centerX, 245, 0xFFFF5555);
        }

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
