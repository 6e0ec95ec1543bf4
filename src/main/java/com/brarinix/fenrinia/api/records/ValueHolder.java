package com.brarinix.fenrinia.api.records;

/**
 * The last server notice to show: primary = message, secondary = title or sender, tertiary = url,
 * fallback = where to show it. reset() shows it.
 */
public abstract class ValueHolder {
	public String primary;
	public String secondary;
	public String tertiary;
	public String fallback;

	public void setPrimary(String primary) {
		this.primary = primary;
	}

	public void setSecondary(String secondary) {
		this.secondary = secondary;
	}

	public void setTertiary(String tertiary) {
		this.tertiary = tertiary;
	}

	public void setFallback(String fallback) {
		this.fallback = fallback;
	}

	public abstract void reset();
}
