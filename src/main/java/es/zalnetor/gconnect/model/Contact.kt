/*
 * Holds one contact's names and entries; isAnyActive is evaluated once, at construction.
 */
package es.zalnetor.gconnect.model

data class Contact(val name: String, val nickname: String, val contactsInfo: List<ContactInfo>) {
    val isAnyActive = contactsInfo.filter { it.isActive }.isNotEmpty()
}
