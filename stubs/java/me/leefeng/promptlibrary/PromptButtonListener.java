// Replacement for PromptDialog (no registry serves it): called when a sheet button is tapped.
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
