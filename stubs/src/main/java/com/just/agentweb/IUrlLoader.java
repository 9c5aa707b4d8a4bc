// Stands in for AgentWeb 4.x's com.just.agentweb.IUrlLoader: loads again the page AgentWeb shows.
package com.just.agentweb;

public interface IUrlLoader {
    void reload();
}
