/*
 * Builds the scrollable list of config controls for ConfigScreen and turns the user's edits back
 * into a Config. The constructor adds one row per setting, adding two of them only when
 * NetworkingClient.onServer is true. It then adds a header row and one row per size-weight pair,
 * and keeps those pairs in sizeWeightEntries beside the list's own entries. Each edit or button
 * press calls ConfigListWidget.update, which refreshes every row's colours and reset button and
 * then decides whether the parent's Done button is active. Rows read sibling state through the
 * outer instance, so the size-uniqueness and threshold checks depend on all rows. getConfig writes
 * the row values into the Config the widget was built with.
 */
package net.dalvirel.bigsalmon.client;

import com.google.common.collect.ImmutableList;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_5244;
import net.minecraft.class_6379;
import net.dalvirel.bigsalmon.Config;
import net.dalvirel.bigsalmon.client.networking.NetworkingClient;

import org.jetbrains.annotations.Nullable;

public class ConfigListWidget extends class_4265<ConfigListWidget.Entry> {
	/**
	 * Receives the Done-button state and the hovered row's tooltip.
	 */
	final ConfigScreen parent;
	/**
	 * Baseline for the row-count check in update, and the object that getConfig writes into and
	 * returns.
	 */
	private final Config config;
	private static final int ENTRY_SPACING = 4;
	private static final int ENTRY_HEIGHT = 24;
	
	// ConfigEntries
	@Nullable
	private final EnabledConfigEntry enabledEntry;
	/**
	 * Stays null unless the client is on a server, which is why getConfig checks it before
	 * reading; anyClientEntry below follows the same rule.
	 */
	@Nullable
	private ClientCustomizationConfigEntry customizationClientEntry = null;
	@Nullable
	private EnabledConfigEntry anyClientEntry = null;
	@Nullable
	private final SizeConfigEntry bigSalmonSizeEntry;
	@Nullable
	private final SizeListConfigEntry sizeListEntry;
	/**
	 * Mirrors, in order, the size-weight rows among the widget's own entries.
	 * addNewSizeWeightEntry, removeSizeWeightEntry and reloadDefaultSizeWeightEntries change both
	 * lists together, so the counts and validity checks see exactly the rows shown.
	 */
	private final ArrayList<ConfigSizeWeightEntry> sizeWeightEntries = new ArrayList<ConfigSizeWeightEntry>();
	
	/**
	 * Adds rows in display order: enabled toggle, the optional server rows, threshold, list
	 * header, then one row per saved size-weight pair, each built with the same modifiable flag.
	 */
	public ConfigListWidget(class_310 client, ConfigScreen configScreen, Config config) {
		super(client, configScreen.field_22789, configScreen.layout.method_57727(), configScreen.layout.method_48998(), ENTRY_HEIGHT);
		this.config = config;
		this.parent = configScreen;
		
		// Computed once here. Rows created later by the add button or by reset-to-defaults pass
		// true instead, while the buttons that create them take their field_22763 from this flag.
		boolean configModifiable = this.config.modifiableByClient(client);

		// Always add the enabled entry
		this.enabledEntry = new EnabledConfigEntry(this.config.enabled, Config.DEFAULT_CONFIG.enabled, configModifiable);
		this.method_25321(this.enabledEntry);

		// If we're on a server, add the server-only entries
		if (NetworkingClient.onServer(client))
		{
			this.customizationClientEntry = new ClientCustomizationConfigEntry(this.config.customizerClient, Config.DEFAULT_CONFIG.customizerClient, configModifiable);
			this.method_25321(this.customizationClientEntry);

			this.anyClientEntry = new EnabledConfigEntry(this.config.anyClientCanReadConfig, Config.DEFAULT_CONFIG.anyClientCanReadConfig, configModifiable);
			this.method_25321(this.anyClientEntry);
		}

		// Always add last entries
		this.bigSalmonSizeEntry = new SizeConfigEntry(this.config.bigSalmonSizeThreshold, Config.DEFAULT_CONFIG.bigSalmonSizeThreshold, configModifiable);
		this.method_25321(this.bigSalmonSizeEntry);

		// The header row takes the list's name and description from the default config, because it
		// stands for the list as a whole and holds no value of its own.
		this.sizeListEntry = new SizeListConfigEntry(Config.DEFAULT_CONFIG.sizeWeights.getReadableName(), Config.DEFAULT_CONFIG.sizeWeights.getDescription(), configModifiable);
		this.method_25321(this.sizeListEntry);
		// Each saved pair becomes a row whose original value is that pair, so edits are measured
		// against the saved numbers.
		for (Config.SizeWeight sw : this.config.sizeWeights.getValue()) {
			this.sizeWeightEntries.add(new ConfigSizeWeightEntry(Config.DEFAULT_CONFIG.sizeWeights.getReadableName(), Config.DEFAULT_CONFIG.sizeWeights.getDescription(), sw, configModifiable));
			this.method_25321(this.sizeWeightEntries.getLast());
		}
		
		// Runs only after all rows exist, because the Done decision and the uniqueness checks need
		// the full set of rows.
		this.update();
	}
	
	// Only used for displaying a single bit of text in the config list.
	public ConfigListWidget(class_310 client, ConfigScreen configScreen, class_2561 message) {
		super(client, configScreen.field_22789, configScreen.layout.method_57727(), configScreen.layout.method_48998(), ENTRY_HEIGHT);
		this.parent = configScreen;
		// config and the row fields stay null here, so getConfig and update need the other
		// constructor.
		this.config = null;
		this.enabledEntry = null;
		this.bigSalmonSizeEntry = null;
		this.sizeListEntry = null;
		
		this.method_25321(new MessageEntry(message));
	}
	
	/**
	 * Copies each row's current value into the Config passed to the constructor and returns that
	 * same object. Pairs are collected in row order and passed through Config.prepareSizeWeights.
	 * clampPrecisions and then initializeWeightMax run on the whole config. Text that does not
	 * parse contributes the row's original value through the getSizeValue and getWeightValue
	 * fallbacks, so the result matches the fields only when every row is valid. update requires
	 * this before it activates Done.
	 */
	public Config getConfig() {
		Config newConfig = this.config;
		newConfig.enabled.setValue(this.enabledEntry.getValue());
		if (this.customizationClientEntry != null)
			newConfig.customizerClient.setValue(this.customizationClientEntry.getValue());
		if (this.anyClientEntry != null)
			newConfig.anyClientCanReadConfig.setValue(this.anyClientEntry.getValue());
		newConfig.bigSalmonSizeThreshold.setValue(this.bigSalmonSizeEntry.getValue());
		ArrayList<Config.SizeWeight> sizeWeights = new ArrayList<Config.SizeWeight>();
		for (ConfigSizeWeightEntry sizeWeightEntry : this.sizeWeightEntries)
			sizeWeights.add(sizeWeightEntry.getValue());
		newConfig.sizeWeights.setValue(Config.prepareSizeWeights(sizeWeights));
		newConfig.clampPrecisions();
		newConfig.initializeWeightMax();
		return newConfig;
	}
	
	/**
	 * Adds a row with no original value, so both fields start blank and the row is invalid until
	 * they are filled in, which keeps Done inactive. The caller runs update afterwards, as the add
	 * button does.
	 */
	private void addNewSizeWeightEntry() {
		this.sizeWeightEntries.add(new ConfigSizeWeightEntry(Config.DEFAULT_CONFIG.sizeWeights.getReadableName(), Config.DEFAULT_CONFIG.sizeWeights.getDescription(), null, true));
		this.method_25321(this.sizeWeightEntries.getLast());
	}
	
	/**
	 * Removes the row from the widget's entries and from sizeWeightEntries so the two stay in
	 * step; update is left to the caller.
	 */
	private void removeSizeWeightEntry(ConfigSizeWeightEntry sizeWeightEntry) {
		this.method_44650(sizeWeightEntry);
		this.sizeWeightEntries.remove(sizeWeightEntry);
	}
	
	/**
	 * Refreshes every row first so that colours and reset buttons match the current text, then
	 * applies the Done rules below in order, each returning early. For example, one row with an
	 * empty size field fails the validity loop, and Done goes inactive even if other rows changed.
	 */
	public void update() {
		this.method_25396().forEach(Entry::update);
		
		// Figure out if the Done button should be active.
		// Can't be done if there are no sizes at all.
		if (this.sizeWeightEntries.isEmpty()) {
			this.parent.setDoneButtonActive(false);
			return;
		}
		// Can't be done if any of the entries are invalid.
		for (Entry entry : this.method_25396())
			if (!entry.isValid()) {
				this.parent.setDoneButtonActive(false);
				return;
			}
		// Can be done if at least one entry is modified.
		for (Entry entry : this.method_25396())
			if (entry.isModified()) {
				this.parent.setDoneButtonActive(true);
				return;
			}
		// Otherwise we can only be done if the number of sizes changed.
		this.parent.setDoneButtonActive(this.config.sizeWeights.getValue().length != this.sizeWeightEntries.size());
	}
	
	/**
	 * True when the row count differs from the saved list or any row differs from its own
	 * original. With 3 saved pairs and 4 rows it returns true without looking at any values.
	 */
	private boolean sizeWeightEntriesModified() {
		if (this.sizeWeightEntries.size() != this.config.sizeWeights.getValue().length)
			return true;
		for (ConfigSizeWeightEntry sizeWeightEntry : this.sizeWeightEntries)
			if (sizeWeightEntry.isModified())
				return true;
		return false;
	}
	
	/**
	 * Compares with the default list without regard to order: equal counts and every row's value
	 * found among the defaults means unmodified. Membership uses List.contains, so it depends on
	 * how Config.SizeWeight defines equality; with defaults a and b, rows b and a count as
	 * unmodified.
	 */
	private boolean sizeWeightEntriesModifiedFromDefault() {
		if (this.sizeWeightEntries.size() != Config.DEFAULT_CONFIG.sizeWeights.getValue().length)
			return true;
		List<Config.SizeWeight> defaultSizeWeights = Arrays.asList(Config.DEFAULT_CONFIG.sizeWeights.getValue());
		for (ConfigSizeWeightEntry sizeWeightEntry : this.sizeWeightEntries)
			if (!defaultSizeWeights.contains(sizeWeightEntry.getValue()))
				return true;
		return false;
	}
	
	// To be valid, a size must:
	// 1. Be unique.
	private boolean isUniqueSize(double size) {
		// The row being checked is itself among the rows, so one match is expected and only a
		// second one means a duplicate. With sizes 1.0, 2.0 and 1.0 the value 1.0 matches twice,
		// so both 1.0 rows turn invalid while 2.0 stays valid. The comparison uses exact double
		// equality.
		boolean alreadyOccurred = false;
		for (ConfigSizeWeightEntry swe : this.sizeWeightEntries)
			// May be another entry, so we want to check against the size value directly, rounded as it is saved.
			// We want to make sure it's valid, though.
			if (swe.hasValidSizeValue() && swe.getValue().getSize() == size) {
				if (alreadyOccurred)
					return false;
				alreadyOccurred = true;
			}
		return true;
	}
	
	// BigSalmon size threshold must be big enough.
	private boolean isValidBigSalmonSizeThreshold(double size) {
		// Passes only if at least one valid row has a size at or above the threshold: with rows
		// 1.0 and 2.0, a threshold of 3.0 fails and 2.0 passes. With no valid rows it always
		// fails.
		for (ConfigSizeWeightEntry sizeWeightEntry : this.sizeWeightEntries)
			if (sizeWeightEntry.isValid() && sizeWeightEntry.getSizeValue() >= size)
				return true;
		return false;
	}
	
	/**
	 * Replaces all size-weight rows with one row per default pair. Each row is built with a null
	 * original and then filled by updateValues, so its baseline is the zero placeholder and it
	 * shows as modified. The final update recomputes Done and every reset button.
	 */
	private void reloadDefaultSizeWeightEntries() {
		// Takes the first row each time until the list is empty, because removeSizeWeightEntry
		// shrinks the same list that a for-each loop would be walking.
		while (!this.sizeWeightEntries.isEmpty())
			this.removeSizeWeightEntry(this.sizeWeightEntries.getFirst());
		
		for (Config.SizeWeight sizeWeight : Config.DEFAULT_CONFIG.sizeWeights.getValue()) {
			final ConfigSizeWeightEntry sizeWeightEntry = new ConfigSizeWeightEntry(Config.DEFAULT_CONFIG.sizeWeights.getReadableName(), Config.DEFAULT_CONFIG.sizeWeights.getDescription(), null, true);
			sizeWeightEntry.updateValues(sizeWeight);
			this.sizeWeightEntries.add(sizeWeightEntry);
			this.method_25321(sizeWeightEntry);
		}
		
		this.update();
	}

	/**
	 * A fixed 280, independent of the width passed to the constructor.
	 */
	public int method_25322() {
		return 280;
	}
	
	/**
	 * After the superclass draws the rows, the tooltip of the entry returned by method_37019 goes
	 * to the parent's method_47415 when that entry is a ConfigEntry. MessageEntry rows fail the
	 * type check and show none.
	 */
	@Override
	public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_48579(context, mouseX, mouseY, delta);
		
		Entry configEntry = this.method_37019();
		if (configEntry instanceof ConfigEntry && ((ConfigEntry)configEntry).tooltip != null)
			this.parent.method_47415(((ConfigEntry)configEntry).tooltip);
	}
	
	@Nullable
	public class_364 method_25399() {
		return super.method_25336();
	}
	
	/**
	 * Contract that update relies on: update refreshes a row's own widgets, isValid can block
	 * Done, and isModified can enable it.
	 */
	public abstract static class Entry extends class_4265.class_4266<Entry> {
		protected static final int TEXT_Y_OFFSET = 4;
		
		abstract void update();
		
		protected abstract boolean isValid();
		protected abstract boolean isModified();
	}
	
	/**
	 * Text-only row with no child widgets, never modified and always valid, so it never blocks
	 * Done and never enables it.
	 */
	public class MessageEntry extends Entry {
		protected final class_2561 text;
		protected static final int MESSAGE_COLOR = -1;
		
		public MessageEntry(class_2561 message) {
			this.text = message;
		}
		
		@Override
		public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
			this.renderCenteredText(this.text, context, x, y, entryWidth, entryHeight, MESSAGE_COLOR);
		}
		
		/**
		 * Centres on the row's midpoint: x + entryWidth / 2 horizontally and entryHeight / 2 -
		 * TEXT_Y_OFFSET below y, which is 8 pixels for an entryHeight of 24. Nothing is drawn
		 * while field_1772 is null.
		 */
		protected void renderCenteredText(class_2561 text, class_332 context, int x, int y, int entryWidth, int entryHeight, int color) {
			if (ConfigListWidget.this.field_22740.field_1772 != null)
				context.method_27534(ConfigListWidget.this.field_22740.field_1772, text, x + entryWidth / 2, y + entryHeight / 2 - TEXT_Y_OFFSET, color);
		}
		
		@Override
		protected boolean isModified() { return false; }
		
		@Override
		protected boolean isValid() { return true; }
		
		@Override
		protected void update() { }
		
		@Override
		public List<? extends class_364> method_25396() {
			return ImmutableList.of();
		}
		
		@Override
		public List<? extends class_6379> method_37025() {
			return ImmutableList.of();
		}
	}
	
	/**
	 * Gives a row a title drawn at its left, a starred variant in MODIFIED_STYLE shown while
	 * isModified is true, and a tooltip that the widget's render hands to the parent.
	 */
	public abstract class ConfigEntry extends Entry {
		// Colors
		protected static final int RESET_COLOR = -1;
		protected static final int TITLE_COLOR = -1;
		protected static final int DEFAULT_COLOR = -1;
		protected static final class_2583 DEFAULT_COLOR_STYLE = class_2583.field_24360.method_36139(DEFAULT_COLOR);
		protected static final int MODIFIED_COLOR = Color.cyan.getRGB();
		protected static final class_2583 MODIFIED_COLOR_STYLE = class_2583.field_24360.method_36139(MODIFIED_COLOR);
		protected static final int INVALID_COLOR = Color.red.getRGB();
		protected static final int TOOLTIP_HEADER_COLOR = Color.yellow.getRGB();
		protected static final int TOOLTIP_DEFAULT_COLOR = Color.gray.getRGB();
		
		// Text
		protected static final class_2583 RESET_STYLE = class_2583.field_24360.method_36139(RESET_COLOR).method_10982(false).method_10978(false).method_30938(false).method_36140(false).method_36141(false);
		protected static final class_2583 MODIFIED_STYLE = class_2583.field_24360.method_10978(true);
		protected static final class_2561 MODIFIED_SUFFIX = class_2561.method_43470(" *").method_10862(MODIFIED_STYLE);
		protected static final class_2561 RESET_NEWLINE = class_2561.method_43470("\n").method_10862(RESET_STYLE);
		
		// Contents
		protected final class_2561 title;
		protected final class_2561 modifiedTitle;
		/**
		 * Not final because appendDefaultTextToTooltip rebuilds it after construction.
		 */
		protected class_2561 tooltip;
		
		// Scaling
		protected static final int BUTTON_WIDTH = 65;
		protected static final int BUTTON_HEIGHT = 20;
		protected static final int BUTTON_Y_OFFSET = 0;
		/**
		 * Gap kept between the rightmost control and the x value from method_25329.
		 */
		protected static final int SCROLLBAR_MARGIN = 10;
		protected static final int BUTTON_SPACING = 5;
		
		public ConfigEntry(class_2561 title, class_2561 tooltip) {
			this.title = title;
			this.modifiedTitle = this.title.method_27661().method_10862(MODIFIED_STYLE).method_10852(MODIFIED_SUFFIX);
			// The tooltip is the title in TOOLTIP_HEADER_COLOR, then a newline and the
			// description, both in RESET_STYLE, so the description carries its own style rather
			// than the header's.
			this.tooltip = this.title.method_27661().method_10862(class_2583.field_24360.method_36139(TOOLTIP_HEADER_COLOR)).method_10852(RESET_NEWLINE).method_10852(tooltip.method_27661().method_10862(RESET_STYLE));
		}
		
		@Override
		public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
			// Uses the starred title whenever the row differs from the value it was loaded with.
			this.renderText(this.isModified() ? this.modifiedTitle : this.title, context, x, y, entryHeight, TITLE_COLOR);
		}
		
		/**
		 * Left-aligned at x, with the same vertical centring as MessageEntry; skipped while
		 * field_1772 is null.
		 */
		protected void renderText(class_2561 text, class_332 context, int x, int y, int entryHeight, int color) {
			if (ConfigListWidget.this.field_22740.field_1772 != null)
				context.method_27535(ConfigListWidget.this.field_22740.field_1772, text, x, y + entryHeight / 2 - TEXT_Y_OFFSET, color);
		}
		
		public abstract List<? extends class_364> method_25396();
		public abstract List<? extends class_6379> method_37025();
	}
	
	/**
	 * Adds a reset button whose handler calls reset and then the widget's update. Subclasses
	 * supply isModifiedFromDefault and reset, and the value rows call appendDefaultTextToTooltip
	 * to show the default.
	 */
	public abstract class ResettableConfigEntry extends ConfigEntry {
		protected static final class_2561 RESET_BUTTON_TEXT = class_2561.method_43471("bigsalmon.config.button.reset");
		private static final class_2561 TOOLTIP_DEFAULT_PREFIX = class_2561.method_43471("bigsalmon.config.tooltip.default_prefix");
		protected final class_4185 resetButton;
		protected final boolean modifiable;
		
		public ResettableConfigEntry(class_2561 title, class_2561 tooltip, boolean modifiable) {
			super(title, tooltip);
			
			this.modifiable = modifiable;
			
			this.resetButton = class_4185.method_46430(RESET_BUTTON_TEXT, (button) -> {
				this.reset();
				ConfigListWidget.this.update();
			}).method_46434(0, 0, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431();
			// Only a starting state: update replaces it with isModifiedFromDefault() &&
			// modifiable, and each subclass constructor calls update.
			this.resetButton.field_22763 = this.modifiable;
		}
		
		@Override
		protected void update() {
			// Reset is usable only when the row differs from its default and the config is
			// modifiable, so a read-only config leaves every reset button off.
			this.resetButton.field_22763 = this.isModifiedFromDefault() && this.modifiable;
		}
		
		protected void appendDefaultTextToTooltip(class_2561 text) {
			// Adds, after a newline, the prefix and the default text together in
			// TOOLTIP_DEFAULT_COLOR.
			this.tooltip = this.tooltip.method_27661().method_10852(class_2561.method_43470("\n")).method_10852(TOOLTIP_DEFAULT_PREFIX.method_27661().method_10852(text).method_10862(class_2583.field_24360.method_36139(TOOLTIP_DEFAULT_COLOR)));
		}
		
		protected abstract boolean isModifiedFromDefault();
		
		protected abstract void reset();
		
		@Override
		public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
			super.method_25343(context, index, y, x, entryWidth, entryHeight, mouseX, mouseY, hovered, tickDelta);
			
			// Places the reset button flush right, its width plus SCROLLBAR_MARGIN left of the x
			// from method_25329: with 300 there it sits at 300 - 65 - 10 = 225. Subclasses
			// position their own control from this button, so their super call must run first.
			this.resetButton.method_48229(ConfigListWidget.this.method_25329() - this.resetButton.method_25368() - SCROLLBAR_MARGIN, y + BUTTON_Y_OFFSET);
			this.resetButton.method_25394(context, mouseX, mouseY, tickDelta);
		}
	}
	
	/**
	 * Boolean row: the toggle flips value, while originalValue and defaultValue stay fixed from
	 * construction as the baselines for isModified and isModifiedFromDefault.
	 */
	public class EnabledConfigEntry extends ResettableConfigEntry {
		// Text
		protected static final class_2561 ENABLED_TEXT = class_5244.field_24336;
		protected static final class_2561 DISABLED_TEXT = class_5244.field_24337;
		
		// Contents
		protected boolean value;
		protected final boolean originalValue;
		protected final boolean defaultValue;
		protected final class_4185 toggleButton;
		
		public EnabledConfigEntry(Config.Entry<Boolean> originalValue, Config.Entry<Boolean> defaultValue, boolean modifiable) {
			super(defaultValue.getReadableName(), defaultValue.getDescription(), modifiable);
			
			this.originalValue = originalValue.getValue();
			this.defaultValue = defaultValue.getValue();
			this.appendDefaultTextToTooltip(getValueText(this.defaultValue));
			this.value = originalValue.getValue();
			// The label given here is only a start; update relabels it with the current value,
			// styled by whether it differs from the loaded value.
			this.toggleButton = class_4185.method_46430(getValueText(value), (button) -> {
				this.value = !this.value;
				ConfigListWidget.this.update();
			}).method_46434(0, 0, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431();
			this.toggleButton.field_22763 = this.modifiable;
			this.update();
		}
		
		@Override
		protected void update() {
			super.update();
			this.toggleButton.method_25355(getValueText(this.value).method_27661().method_10862(!this.isModified() ? DEFAULT_COLOR_STYLE : MODIFIED_COLOR_STYLE));
		}
		
		public boolean getValue() {
			return this.value;
		}
		
		@Override
		protected boolean isValid() {
			return true;
		}
		
		@Override
		protected boolean isModified() {
			return this.value != this.originalValue;
		}
		
		@Override
		protected boolean isModifiedFromDefault() {
			return this.value != this.defaultValue;
		}
		
		/**
		 * Calls update itself so the label changes at once; the reset button's handler then runs
		 * the widget-wide update as well.
		 */
		@Override
		protected void reset() {
			this.value = this.defaultValue;
		
			this.update();
		}
		
		@Override
		public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
			super.method_25343(context, index, y, x, entryWidth, entryHeight, mouseX, mouseY, hovered, tickDelta);
			
			// Placed BUTTON_SPACING plus BUTTON_WIDTH left of the reset button, so 225 - 5 - 65 =
			// 155, which needs the reset button already positioned by the super call.
			this.toggleButton.method_48229(this.resetButton.method_46426() - BUTTON_SPACING - BUTTON_WIDTH, y + BUTTON_Y_OFFSET);
			this.toggleButton.method_25394(context, mouseX, mouseY, tickDelta);
		}
		
		@Override
		public List<? extends class_364> method_25396() {
			return ImmutableList.of(this.toggleButton, this.resetButton);
		}
		
		@Override
		public List<? extends class_6379> method_37025() {
			return ImmutableList.of(this.toggleButton, this.resetButton);
		}
		
		private static class_2561 getValueText(boolean value) {
			return value ? ENABLED_TEXT : DISABLED_TEXT;
		}
	}
	
	/**
	 * Same layout and baselines as EnabledConfigEntry, but the button steps through
	 * Config.CustomizerClient constants and labels itself with toReadableName.
	 */
	public class ClientCustomizationConfigEntry extends ResettableConfigEntry {
		// Contents
		protected Config.CustomizerClient value;
		protected final Config.CustomizerClient originalValue;
		protected final Config.CustomizerClient defaultValue;
		protected final class_4185 cycleButton;
		
		public ClientCustomizationConfigEntry(Config.Entry<Config.CustomizerClient> originalValue, Config.Entry<Config.CustomizerClient> defaultValue, boolean modifiable) {
			super(defaultValue.getReadableName(), defaultValue.getDescription(), modifiable);
			
			this.originalValue = originalValue.getValue();
			this.defaultValue = defaultValue.getValue();
			this.appendDefaultTextToTooltip(this.defaultValue.toReadableName());
			this.value = this.originalValue;
			this.cycleButton = class_4185.method_46430(value.toReadableName(), (button) -> {
				this.cycleValue();
				ConfigListWidget.this.update();
			}).method_46434(0, 0, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431();
			this.cycleButton.field_22763 = this.modifiable;
			this.update();
		}
		
		@Override
		protected void update() {
			super.update();
			this.cycleButton.method_25355(this.value.toReadableName().method_27661().method_10862(!this.isModified() ? DEFAULT_COLOR_STYLE : MODIFIED_COLOR_STYLE));
		}
		
		public Config.CustomizerClient getValue() {
			return this.value;
		}
		
		@Override
		protected boolean isValid() {
			return true;
		}
		
		@Override
		protected boolean isModified() {
			// Identity comparison, which for enum constants is the same as equality.
			return this.value != this.originalValue;
		}
		
		@Override
		protected boolean isModifiedFromDefault() {
			return this.value != this.defaultValue;
		}
		
		@Override
		protected void reset() {
			this.value = this.defaultValue;
		
			this.update();
		}
		
		@Override
		public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
			super.method_25343(context, index, y, x, entryWidth, entryHeight, mouseX, mouseY, hovered, tickDelta);
			
			this.cycleButton.method_48229(this.resetButton.method_46426() - BUTTON_SPACING - BUTTON_WIDTH, y + BUTTON_Y_OFFSET);
			this.cycleButton.method_25394(context, mouseX, mouseY, tickDelta);
		}
		
		@Override
		public List<? extends class_364> method_25396() {
			return ImmutableList.of(this.cycleButton, this.resetButton);
		}
		
		@Override
		public List<? extends class_6379> method_37025() {
			return ImmutableList.of(this.cycleButton, this.resetButton);
		}
		
		/**
		 * Steps ANY to OP, OP to NONE and NONE back to ANY; any other constant is left as it is.
		 */
		private void cycleValue() {
			switch (this.value) {
				case ANY:
					this.value = Config.CustomizerClient.OP;
					break;
				case OP:
					this.value = Config.CustomizerClient.NONE;
					break;
				case NONE:
					this.value = Config.CustomizerClient.ANY;
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Text-field row for the threshold. originalString and defaultString hold the Double.toString
	 * forms, so a value of 2 shows as 2.0.
	 */
	public class SizeConfigEntry extends ResettableConfigEntry {
		// Contents
		protected final double originalValue;
		protected final String originalString;
		protected final double defaultValue;
		protected final String defaultString;
		protected final class_342 valueField;
		
		public SizeConfigEntry(Config.Entry<Double> originalValue, Config.Entry<Double> defaultValue, boolean modifiable) {
			super(defaultValue.getReadableName(), defaultValue.getDescription(), modifiable);
			this.originalValue = originalValue.getValue();
			this.originalString = Double.toString(this.originalValue);
			this.defaultValue = defaultValue.getValue();
			this.defaultString = Double.toString(this.defaultValue);
			this.appendDefaultTextToTooltip(class_2561.method_43470(this.defaultString));
			this.valueField = new class_342(ConfigListWidget.this.field_22740.field_1772, BUTTON_WIDTH, BUTTON_HEIGHT, class_2561.method_43473());
			this.valueField.method_1852(this.originalString);
			// Each text change runs the widget-wide update, so Done and every row's colours follow
			// the edit.
			this.valueField.method_1863((valueString) -> {
				ConfigListWidget.this.update();
			});
			this.valueField.field_22763 = this.modifiable;
			this.update();
		}
		
		@Override
		protected void update() {
			super.update();
			// INVALID_COLOR when isValid fails, including a threshold above every valid size;
			// otherwise MODIFIED_COLOR once the value differs from the loaded one, and TITLE_COLOR
			// when it does not.
			this.valueField.method_1868(this.isValid() ? !this.isModified() ? TITLE_COLOR : MODIFIED_COLOR : INVALID_COLOR);
		}
		
		/**
		 * Falls back to the loaded value when the text does not parse, so an empty field returns
		 * originalValue; isValueValid tells whether the text itself is usable.
		 */
		public double getValue() {
			try {
				return Double.parseDouble(this.valueField.method_1882());
			}
			catch (Exception e) {
				return this.originalValue;
			}
		}
		
		@Override
		protected boolean isValid() {
			return this.isValueValid() && ConfigListWidget.this.isValidBigSalmonSizeThreshold(this.getValue());
		}
		
		@Override
		protected boolean isModified() {
			// Unusable text counts as modified, so the starred title and the Done logic treat it
			// as a change instead of relying on the fallback value.
			if (!this.isValueValid())
				return true;
			return this.getValue() != this.originalValue;
		}
		
		@Override
		protected boolean isModifiedFromDefault() {
			if (!this.isValueValid())
				return true;
			return this.getValue() != this.defaultValue;
		}
		
		/**
		 * Turns the reset button off at once. The new text and the handler's widget-wide update
		 * then recompute it from isModifiedFromDefault.
		 */
		@Override
		protected void reset() {
			this.resetButton.field_22763 = false;
			this.valueField.method_1852(this.defaultString);
		}
		
		@Override
		public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
			super.method_25343(context, index, y, x, entryWidth, entryHeight, mouseX, mouseY, hovered, tickDelta);
			
			this.valueField.method_48229(this.resetButton.method_46426() - BUTTON_SPACING - BUTTON_WIDTH, y + BUTTON_Y_OFFSET);
			this.valueField.method_25394(context, mouseX, mouseY, tickDelta);
		}
		
		@Override
		public List<? extends class_364> method_25396() {
			return ImmutableList.of(this.valueField, this.resetButton);
		}
		
		@Override
		public List<? extends class_6379> method_37025() {
			return ImmutableList.of(this.valueField, this.resetButton);
		}
		
		/**
		 * Allows only digits and dots, so signs, exponents and spaces are rejected before parsing,
		 * by throwing into its own catch. Text like 1..5 passes the character check but fails in
		 * parseDouble, and an empty field fails there too. The value must lie within SIZE_MIN to
		 * SIZE_MAX inclusive.
		 */
		private boolean isValueValid() {
			try {
				String valueString = this.valueField.method_1882();
				for (Character c : valueString.toCharArray())
					if (!Character.isDigit(c) && c != '.')
						throw new Exception();
				double value = Double.parseDouble(valueString);
				return (value >= Config.SizeWeight.SIZE_MIN && value <= Config.SizeWeight.SIZE_MAX);
			}
			catch (Exception e) {
				return false;
			}
		}
	}
	
	/**
	 * Header row for the pairs: its modified state comes from the whole list, the add button
	 * appends an empty row, and reset replaces every row with the defaults.
	 */
	public class SizeListConfigEntry extends ResettableConfigEntry {
		private static final class_2561 ADD_BUTTON_TEXT = class_2561.method_43471("bigsalmon.config.button.add");
		protected final class_4185 addButton;
		
		public SizeListConfigEntry(class_2561 title, class_2561 tooltip, boolean modifiable) {
			super(title, tooltip, modifiable);
			this.addButton = class_4185.method_46430(ADD_BUTTON_TEXT, (button) -> {
				ConfigListWidget.this.addNewSizeWeightEntry();
				ConfigListWidget.this.update();
			}).method_46434(0, 0, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431();
			this.addButton.field_22763 = this.modifiable;
			this.update();
		}
		
		@Override
		protected boolean isValid() {
			return true;
		}
		
		@Override
		protected boolean isModified() {
			return ConfigListWidget.this.sizeWeightEntriesModified();
		}
		
		@Override
		protected boolean isModifiedFromDefault() {
			return ConfigListWidget.this.sizeWeightEntriesModifiedFromDefault();
		}
		
		@Override
		protected void reset() {
			// Turned off at once; reloadDefaultSizeWeightEntries ends with update, which
			// recomputes it.
			this.resetButton.field_22763 = false;
			ConfigListWidget.this.reloadDefaultSizeWeightEntries();
		}
		
		@Override
		public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
			super.method_25343(context, index, y, x, entryWidth, entryHeight, mouseX, mouseY, hovered, tickDelta);
			
			this.addButton.method_48229(this.resetButton.method_46426() - BUTTON_SPACING - BUTTON_WIDTH, y + BUTTON_Y_OFFSET);
			this.addButton.method_25394(context, mouseX, mouseY, tickDelta);
		}
		
		@Override
		public List<? extends class_364> method_25396() {
			return ImmutableList.of(this.addButton, this.resetButton);
		}
		
		@Override
		public List<? extends class_6379> method_37025() {
			return ImmutableList.of(this.addButton, this.resetButton);
		}
	}
	
	/**
	 * One size-weight pair with a size field, a weight field and a remove button, and no reset
	 * button. It keeps the loaded pair, or the zero placeholder, as originalValue and compares
	 * each field to it separately.
	 */
	public class ConfigSizeWeightEntry extends ConfigEntry {
		protected static final class_2561 REMOVE_BUTTON_TEXT = class_2561.method_43471("bigsalmon.config.button.remove");
		
		protected final Config.SizeWeight originalValue;
		protected final String originalSizeString;
		protected final String originalWeightString;
		
		protected final class_342 sizeField;
		protected final class_342 weightField;
		
		protected final class_4185 removeButton;
		
		public ConfigSizeWeightEntry(class_2561 title, class_2561 tooltip, @Nullable Config.SizeWeight originalValue, boolean modifiable) {
			super(title, tooltip);
			// A zero placeholder makes a new entry count as modified.
			this.originalValue = originalValue != null ? originalValue : new Config.SizeWeight(0.0, 0);
			this.originalSizeString = Double.toString(this.originalValue.getSize());
			this.originalWeightString = Integer.toString(this.originalValue.getWeight());
			
			this.sizeField = new class_342(ConfigListWidget.this.field_22740.field_1772, BUTTON_WIDTH, BUTTON_HEIGHT, class_2561.method_43473());
			// A new row's fields start empty rather than showing 0.0 and 0, so both values must be
			// typed before the row is valid.
			if (originalValue != null)
				this.sizeField.method_1852(this.originalSizeString);
			this.sizeField.method_1863((valueString) -> {
				ConfigListWidget.this.update();
			});
			this.sizeField.field_22763 = modifiable;
			
			this.weightField = new class_342(ConfigListWidget.this.field_22740.field_1772, BUTTON_WIDTH, BUTTON_HEIGHT, class_2561.method_43473());
			if (originalValue != null)
				this.weightField.method_1852(this.originalWeightString);
			this.weightField.method_1863((valueString) -> {
				ConfigListWidget.this.update();
				this.update();
			});
			this.weightField.field_22763 = modifiable;
			
			// Removes this row from both lists and then recomputes Done; removing the last row
			// leaves the list empty, and Done goes inactive.
			this.removeButton = class_4185.method_46430(REMOVE_BUTTON_TEXT, (button) -> {
				ConfigListWidget.this.removeSizeWeightEntry(this);
				ConfigListWidget.this.update();
			}).method_46434(0, 0, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431();
			this.removeButton.field_22763 = modifiable;
			this.update();
		}
		
		@Override
		protected void update() {
			// The size field shows INVALID_COLOR when its text does not parse, is out of range, or
			// repeats another row's size. The weight field shows MODIFIED_COLOR when either field
			// changed, so editing only the size also marks the weight.
			this.sizeField.method_1868(this.hasValidSizeValue() && this.hasUniqueSize() ? !this.isSizeModified() ? TITLE_COLOR : MODIFIED_COLOR : INVALID_COLOR);
			this.weightField.method_1868(this.hasValidWeightValue() ? !this.isWeightModified() && !this.isSizeModified() ? TITLE_COLOR : MODIFIED_COLOR : INVALID_COLOR);
		}
		
		/**
		 * Built from the parsed fields, each falling back to its original component; for a new row
		 * with an empty weight field the weight is 0 from the placeholder.
		 */
		public Config.SizeWeight getValue() {
			return new Config.SizeWeight(this.getSizeValue(), this.getWeightValue());
		}
		
		@Override
		protected boolean isValid() {
			if (this.hasValidValues())
				return this.hasUniqueSize();
			return false;
		}
		
		@Override
		protected boolean isModified() {
			return this.isSizeModified() || this.isWeightModified();
		}
		
		@Override
		public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
			// Lays out right to left: the remove button against the right margin, then weight and
			// size each BUTTON_SPACING plus BUTTON_WIDTH further left. With 300 from method_25329
			// that gives 225, 155 and 85. super is not called, so no title is drawn.
			this.removeButton.method_48229(ConfigListWidget.this.method_25329() - BUTTON_WIDTH - SCROLLBAR_MARGIN, y + BUTTON_Y_OFFSET);
			this.removeButton.method_25394(context, mouseX, mouseY, tickDelta);
			
			this.weightField.method_48229(this.removeButton.method_46426() - BUTTON_SPACING - BUTTON_WIDTH, y + BUTTON_Y_OFFSET);
			this.weightField.method_25394(context, mouseX, mouseY, tickDelta);
			
			this.sizeField.method_48229(this.weightField.method_46426() - BUTTON_SPACING - BUTTON_WIDTH, y + BUTTON_Y_OFFSET);
			this.sizeField.method_25394(context, mouseX, mouseY, tickDelta);
		}
		
		@Override
		public List<? extends class_364> method_25396() {
			return ImmutableList.of(this.sizeField, this.weightField, this.removeButton);
		}
		
		@Override
		public List<? extends class_6379> method_37025() {
			return ImmutableList.of(this.sizeField, this.weightField, this.removeButton);
		}
		
		/**
		 * Sets both fields from a pair without changing originalValue, then refreshes the colours.
		 */
		private void updateValues(Config.SizeWeight value) {
			this.sizeField.method_1852(Double.toString(value.getSize()));
			this.weightField.method_1852(Integer.toString(value.getWeight()));
			this.update();
		}
		
		/**
		 * Same checks as SizeConfigEntry.isValueValid: digits and dots only, must parse, and
		 * within SIZE_MIN to SIZE_MAX inclusive.
		 */
		private boolean hasValidSizeValue() {
			try {
				String valueString = this.sizeField.method_1882();
				for (Character c : valueString.toCharArray())
					if (!Character.isDigit(c) && c != '.')
						throw new Exception();
				double value = Double.parseDouble(valueString);
				return (value >= Config.SizeWeight.SIZE_MIN && value <= Config.SizeWeight.SIZE_MAX);
			}
			catch (Exception e) {
				return false;
			}
		}
		
		/**
		 * Digits only, so a minus sign is rejected before parsing. Empty text and numbers too
		 * large for an int make parseInt throw, and the catch returns false. The value must be at
		 * least WEIGHT_MIN.
		 */
		private boolean hasValidWeightValue() {
			try {
				String valueString = this.weightField.method_1882();
				for (Character c : valueString.toCharArray())
					if (!Character.isDigit(c))
						throw new Exception();
				int value = Integer.parseInt(valueString);
				return (value >= Config.SizeWeight.WEIGHT_MIN);
			}
			catch (Exception e) {
				return false;
			}
		}
		
		/**
		 * isValid calls this only after hasValidValues passes, so the size it checks is the parsed
		 * text rather than the fallback.
		 */
		private boolean hasUniqueSize() {
			return ConfigListWidget.this.isUniqueSize(this.getValue().getSize());
		}
		
		private boolean hasValidValues() {
			return this.hasValidSizeValue() && this.hasValidWeightValue();
		}
		
		/**
		 * A parse failure returns the original size, so callers pair this with hasValidSizeValue.
		 */
		private double getSizeValue() {
			try {
				return Double.parseDouble(this.sizeField.method_1882());
			}
			catch (Exception e) {
				return this.originalValue.getSize();
			}
		}
		
		private int getWeightValue() {
			try {
				return Integer.parseInt(this.weightField.method_1882());
			}
			catch (Exception e) {
				return this.originalValue.getWeight();
			}
		}
		
		/**
		 * A zero original size, as in the placeholder, counts as modified whatever the text, and
		 * so does invalid text. Otherwise a loaded 1.5 edited to 1.50 parses equal and is
		 * unmodified.
		 */
		private boolean isSizeModified() {
			if (this.originalValue.getSize() == 0 || !this.hasValidSizeValue())
				return true;
			return this.getSizeValue() != this.originalValue.getSize();
		}
		
		/**
		 * The same rule for the weight: a zero original weight or invalid text counts as modified.
		 */
		private boolean isWeightModified() {
			if (this.originalValue.getWeight() == 0 || !this.hasValidWeightValue())
				return true;
			return this.getWeightValue() != this.originalValue.getWeight();
		}
	}
}
