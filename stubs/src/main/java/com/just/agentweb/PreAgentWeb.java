// Stands in for AgentWeb 4.x's com.just.agentweb.PreAgentWeb: the built AgentWeb before its first URL.
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /**
     * Does nothing here, because createAgentWeb already set up the WebView; in AgentWeb, ready()
     * does that setup.
     */
    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        agentWeb.getWebCreator().getWebView().loadUrl(url);
        return agentWeb;
    }
}
