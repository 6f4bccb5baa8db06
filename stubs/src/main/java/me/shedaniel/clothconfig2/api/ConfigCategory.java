// Stand-in for Cloth Config's ConfigCategory.
package me.shedaniel.clothconfig2.api;

import host.EntriesScreen;

public interface ConfigCategory {
    void addEntry(EntriesScreen.Entry entry);
}
