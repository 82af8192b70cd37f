/*
 * Renders one HTML paragraph holding the value stored under "error.message", using the view
 * context that Guice injects.
 */
package org.apache.hadoop.yarn.server.resourcemanager.webapp;

import com.google.inject.Inject;

import org.apache.hadoop.yarn.webapp.View;
import org.apache.hadoop.yarn.webapp.view.HtmlBlock;

public class ErrorBlock extends HtmlBlock {

  @Inject ErrorBlock(View.ViewContext ctx) { super(ctx); }

  @Override
  protected void render(Block html) {
   html.p().__($("error.message")).__();
  }
}
