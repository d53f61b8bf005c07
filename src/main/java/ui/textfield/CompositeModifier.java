/*
 * Forwards one receiver to every element of a fixed array, calling each element's a method in
 * index order.
 */
package ui.textfield;

public final class CompositeModifier implements Z1.g_2 {
   public final Z1.g_2[] modifiers;

   public CompositeModifier(Z1.g_2[] modifiers) {
      this.modifiers = modifiers;
   }

   @Override
   public final void a(D4.e_2 receiver) {
      Z1.g_2[] modifiers = this.modifiers;
      int i = 0;

      // Elements run in array order, so an earlier one's effect on the receiver is visible to
      // later ones. An empty array does nothing.
      for(int count = modifiers.length; i < count; ++i) {
         Z1.g_2 modifier = modifiers[i];
         modifier.a(receiver);
      }

   }
}
