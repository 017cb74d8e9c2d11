/*
 * Empty command that BaseDao subclasses anonymously for database work.
 */
package pro.quavavo.loyalty.partner.command.impl;

import pro.quavavo.loyalty.partner.command.BaseCommand;

public class AsyncDBOperationCmd extends BaseCommand {
    @Override
    public void doInBackground() {

    }
}
