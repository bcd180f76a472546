package es.zalnetor.gconnect.model

import es.zalnetor.gconnect.storage.db.CursorBackedList

/**
 * Groups contact info entries sharing the same uuid into a single contact
 * for the presentation layer.
 */
class ContactsFactory {

    fun create(contactInfoList: List<ContactInfo>): List<Contact> {
        val contactsList = arrayListOf<Contact>()
        // Indexes contacts by uuid so entries sharing a uuid join one Contact. contactsList keeps
        // first-seen order.
        val insertedContacts = HashMap<Long, Contact>()

        contactInfoList.forEach { contactInfo ->
            val uuid = contactInfo.uuid
            val name = contactInfo.name
            val nickName = contactInfo.nickname

            // Either get existing contact or create an empty one with this data
            val contact = insertedContacts[uuid] ?: Contact(name, nickName, arrayListOf()).let {
                contactsList.add(it)
                insertedContacts[uuid] = it
                it
            }
            (contact.contactsInfo as MutableList<ContactInfo>).add(contactInfo)
        }
        // Releases the input only when it is a CursorBackedList; other lists are left unchanged.
        contactInfoList.clear()
        return contactsList
    }

    fun <T> List<T>.clear() {
        if (this is CursorBackedList) {
            this.clear()
        }
    }
}
